package app.pricing

import com.google.gson.annotations.SerializedName as b_2
import org.joda.time.DateTime as c_2

/**
 * One price interval from startDate to endDate; price also maps from the alternate name "sum".
 */
data class PriceRecord(
    @b_2("startDate")
    val startDate: c_2,
    @b_2("endDate")
    val endDate: c_2,
    @b_2("price", alternate = ["sum"])
    val price: Float,
    @b_2("onSale")
    val onSale: Boolean?
)
