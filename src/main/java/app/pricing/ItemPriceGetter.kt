/*
 * Returns a PriceInfo's converted rate if one is set, otherwise the item's raw price, otherwise
 * -1; -1f is the marker for an unconverted rate.
 */
package app.pricing

import flags.PriceInfo

object ItemPriceGetter: (PriceInfo) -> Any {
    override fun invoke(priceInfo: PriceInfo): Any {
        return if (priceInfo.rate > -1f) priceInfo.rate else priceInfo.item?.priceDetails?.price ?: -1
    }
}
