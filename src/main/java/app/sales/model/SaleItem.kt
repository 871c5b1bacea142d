package app.sales.model

import json.JsonFieldName
import kotlin.math.roundToInt

class SaleItem {
    @JsonFieldName("t")
    var title: String = ""

    @JsonFieldName("i")
    var imageUrl: String = ""

    @JsonFieldName("pid")
    var productId: String = ""

    @JsonFieldName("p")
    var price: Float = -1f

    @JsonFieldName("rp")
    var regularPrice: Float = -1f

    val discountPercent: Int
        get() = if (price == 0f) -100 else (((regularPrice - price) / regularPrice) * -100).roundToInt()
}
