/*
 * Holds a product's formatted and micro-unit prices and derives the introductory discount from the
 * micro values.
 */
package app.billing

import kotlin.math.round

data class BillingDetails(
    val priceString: String,
    val introductoryPriceString: String,
    val priceMicros: Long,
    val introductoryPriceMicros: Long,
    val sku: String
) {

    /**
     * Negative whole percent: 10,000,000 and 7,000,000 micros give -30; a zero introductory price
     * gives 0.
     */
    val discountPercent: Int
        get() = when (introductoryPriceMicros) {
            0L -> 0
            else -> -1 * round(
                (priceMicros - introductoryPriceMicros).toDouble() / priceMicros * 100
            ).toInt()
        }

    val hasIntroductoryDiscount: Boolean
        get() = when (introductoryPriceMicros) {
            0L -> false
            else -> introductoryPriceMicros < priceMicros
        }
}
