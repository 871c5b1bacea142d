/*
 * Stores the fetched rate table, or an empty RateTable if fetching failed, and appends the price
 * warning. It then recomputes the converted price and currency on every PriceInfo that has an
 * item, and posts a copy of the list.
 */
package app.pricing

import app.currency.RateTable
import app.logging.Logger
import flags.PriceInfo
import io.reactivex.rxjava3.functions.BiConsumer

class RatesUpdateConsumer(private val owner: PriceComparisonViewModel): BiConsumer<RateTable?, Throwable?> {
    override fun accept(rateTable: RateTable?, error: Throwable?) {
        // The fallback table makes hasRates true even when fetching failed, so later price results
        // are posted straight away.
        owner.rates = rateTable ?: RateTable()
        owner.addPriceWarning()
        owner.rates?.let { rates ->
            synchronized(owner.items) {
                owner.items.toList().filterIsInstance<PriceInfo>().filter { it.item != null }.forEach {
                    val pair = owner.convertPrice(it.item!!)
                    it.rate = pair.first
                    it.convertedCurrency = pair.second
                }
                owner.listState.postValue(ArrayList(owner.items))
            }
        }
        error?.let { Logger.error(it) }
    }

}
