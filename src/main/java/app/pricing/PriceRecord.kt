package app.pricing

import kd.b_2
import sf.c_2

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
