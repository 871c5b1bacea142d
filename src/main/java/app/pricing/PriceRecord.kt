/*
 * Maps one price period from JSON with Gson; price accepts either a "price" or a "sum" key, and
 * onSale may be null.
 */
package app.pricing

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class PriceRecord(
    @SerializedName("startDate")
    val startDate: DateTime,
    @SerializedName("endDate")
    val endDate: DateTime,
    @SerializedName("price", alternate = ["sum"])
    val price: Float,
    @SerializedName("onSale")
    val onSale: Boolean?
)
