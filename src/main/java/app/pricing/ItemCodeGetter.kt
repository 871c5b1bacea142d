/*
 * Returns the name of a PriceInfo's country as a plain function object.
 */
package app.pricing

import flags.PriceInfo

object ItemCodeGetter: (PriceInfo) -> String {
    override fun invoke(priceInfo: PriceInfo): String {
        return priceInfo.country.name
    }
}
