/*
 * Handles one country's price lookup result and counts that lookup as finished. It replaces the
 * country's placeholder PriceInfo in the shared list with an entry carrying the converted price
 * and the country's flag, in the same position. If several entries match the country, the last one
 * is replaced.
 */
package app.pricing

import app.store.StoreItem
import flags.PriceInfo
import io.reactivex.rxjava3.functions.BiConsumer
import store.common.model.Country

class PriceEntryConsumer(private val owner: PriceComparisonViewModel,  private val country: Country): BiConsumer<StoreItem?, Throwable?> {
    override fun accept(storeItem: StoreItem?, error: Throwable?) {
        storeItem?.let {
            synchronized(owner.items) {
                var index = -1
                owner.items.forEachIndexed { i, item ->
                    if (item is PriceInfo) {
                        if (country.id == item.country.id) {
                            index = i
                        }
                    }
                }
                // If no placeholder matches the country, the result is dropped, but the pending
                // count still goes down.
                if (index > -1) {
                    val pair = owner.convertPrice(it)
                    owner.items.removeAt(index)
                    owner.items.add(index, PriceInfo(country, it, pair.first, pair.second, owner.localeItemStates[country.id] ?: owner.defaultItemState))
                    // The list is not posted until rates arrive; RatesUpdateConsumer posts it when
                    // they do.
                    if (owner.hasRates) {
                        owner.listState.postValue(ArrayList(owner.items))
                    }
                }
            }
        }
        // This runs for errors and null items too, so a failed lookup still counts toward
        // completion.
        owner.pendingCount--
        if (owner.pendingCount == 0) {
            owner.loadingState.postValue(true)
        }
    }
}
