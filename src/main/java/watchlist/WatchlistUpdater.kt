/*
 * Refreshes watchlist prices from the catalog. `update()` requests details for every watchlist key
 * and feeds them to `updateItems`. That function matches each detail to a stored product and
 * updates its prices and timestamps. It classifies each change, records the product in the backup
 * and saves both stores once at the end.
 */
package watchlist

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.functions.Function
import app.store.catalog.XoneProductDetails
import app.inject.AppComponentHolder
import app.util.ProductMapper
import app.ratings.ContentRatingSystem
import store.ProductApi
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Locale

class WatchlistUpdater(val watchlist: WatchlistStore,
                       val catalogueService: ProductApi,
                       val regionToContentMap: Map<String, String>,
                       val contentRatingSystemMap: Map<String, ContentRatingSystem>,
                       val watchlistBackup: WatchlistBackup) {

// @JvmSuppressWildcards in order to restore wildcard modifiers
    private fun updateItems(): Function<List<XoneProductDetails>, @JvmSuppressWildcards Single<List<WatchlistChange>>> {
        // Mutates the stored product objects in place, so callers see the new prices through the
        // watchlist as well as through the returned changes.
        return Function { details ->

            val products = watchlist.getMap()

            val items = ArrayList<WatchlistChange>().apply {
                for (detail in details) {
                    // Tries the id as given, then its upper-case and lower-case forms, so keys
                    // stored in either case match; details with no match are ignored.
                    val product = products[detail.getLowerCaseProductId()]
                            ?: products[detail.getLowerCaseProductId().uppercase(Locale.getDefault())]
                            ?: products[detail.getLowerCaseProductId().lowercase(Locale.getDefault())]

                    product?.let {
                        val now = DateTime()
                        product.checkedAt = now

                        val latestPrice = ProductRequests.latestPrice(detail)
                        val item = when {
                            // A missing price resets all three prices to -1 and stamps
                            // `changedAt`, yet the change is reported as UnchangedItem.
                            latestPrice.hasNoPrice() -> {
                                product.previousBuyNowPrice = -1.0f
                                product.price = -1.0f
                                product.buyNowPrice = -1.0f
                                product.changedAt = now
                                UnchangedItem(product)
                            }

                            else -> {
                                var priceChanged = true
                                var updateBuyNowAtTimestamp = true

                                var item: WatchlistChange = UnchangedItem(product)

                                // Exact float comparison, so any difference counts as a change.
                                if (latestPrice.price == product.price)
                                    priceChanged = false

                                if (priceChanged) {
                                    item = if (latestPrice.price < product.price && !latestPrice.hasNoPrice()) { // item price has gone down
                                        PriceDropItem(product)
                                    } else PriceChangeItem(product)
                                    product.price = latestPrice.price
                                }

                                // When the buy-now price also changes, the item overwrites the
                                // earlier price result. For example, price 10→8 with buy-now 12→12
                                // gives PriceDropItem, but with buy-now 12→15 it gives
                                // BuyNowPriceRiseItem.
                                if (latestPrice.regularPrice == product.buyNowPrice)
                                    updateBuyNowAtTimestamp = false

                                if (updateBuyNowAtTimestamp) {
                                    item = if (latestPrice.regularPrice < product.buyNowPrice) {
                                        BuyNowPriceDropItem(product)
                                    } else {
                                        BuyNowPriceRiseItem(product)
                                    }
                                    // The old buy-now price is kept before being replaced, so the
                                    // size of the move stays available.
                                    product.previousBuyNowPrice = product.buyNowPrice
                                    product.buyNowPrice = latestPrice.regularPrice
                                }

                                // `changedAt` moves only for a real change; `checkedAt` moves on
                                // every match.
                                if (item !is UnchangedItem)
                                    product.changedAt = now

                                item
                            }
                        }

                        /* Only map the details of the specific variant that was checked */
                        val mappedItem = ProductMapper.buildProducts(listOf(detail), AppComponentHolder.countrySubComponent.region(),
                                regionToContentMap,
                                contentRatingSystemMap,
                                latestPrice.subscription, false).getOrNull(0)

                        // Keeps the previous item when mapping yields nothing.
                        mappedItem?.let { product.item = it }
                        add(item)

                        /* Persist update in the backup. */
                        watchlistBackup.addEntry(product)
                    }
                }

                // Runs once after the loop, even when `details` is empty, so save and notify
                // happen on every update.
                watchlist.apply {
                    save()
                    notifyChanged()
                }
                watchlistBackup.save()
            }
            return@Function Single.just(items)
        }
    }

    fun update(): Single<List<WatchlistChange>> {

        return ProductRequests.requestProducts(watchlist.getMap().keys)
                .flatMap(updateItems())
    }
}
