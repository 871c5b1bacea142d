/*
 * Holds one Gson-deserialized sale entry and derives its discount from the two prices.
 */
package app.sales.model

import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt

class SaleItem {
    @SerializedName("t")
    var title: String = ""

    @SerializedName("i")
    var imageUrl: String = ""

    @SerializedName("pid")
    var productId: String = ""

    @SerializedName("p")
    var price: Float = -1f

    @SerializedName("rp")
    var regularPrice: Float = -1f

    /**
     * Comes out negative: a regular price of 20 and a price of 15 give (5 / 20) * -100 = -25, and
     * a zero price gives -100.
     */
    val discountPercent: Int
        get() = if (price == 0f) -100 else (((regularPrice - price) / regularPrice) * -100).roundToInt()
}
