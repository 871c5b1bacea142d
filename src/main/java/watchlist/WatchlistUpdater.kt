package watchlist

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.functions.Function as d_2
import catalog.ProductDetails
import di.CountrySubComponentImpl
import app.inject.AppComponentHolder as Injector
import mapping.ProductMapper
import app.ratings.ContentRatingSystem
import service.CatalogueService
import org.joda.time.DateTime as Timestamp
import java.util.ArrayList

class WatchlistUpdater(val watchlist: Watchlist,
                       val catalogueService: CatalogueService,
                       val regionToContentMap: Map<String, String>,
                       val contentRatingSystemMap: Map<String, ContentRatingSystem>,
                       val watchlistBackup: WatchlistBackup) {

// @JvmSuppressWildcards in order to restore wildcard modifiers
    private fun updateItems(): d_2<List<ProductDetails>, @JvmSuppressWildcards xd.k<List<WatchlistChange>>> {
        // Runs once all batches are fetched; saving and notifying happen once per update, not per
        // product.
        return d_2 { details ->

            val products = watchlist.getMap()

            val items = ArrayList<WatchlistChange>().apply {
                for (detail in details) {
                    // The lookup tries the pid as returned, then upper case, then lower case, so a
                    // case mismatch still finds the stored product.
                    val product = products[detail.pid()]
                            ?: products[detail.pid().toUpperCase()]
                            ?: products[detail.pid().toLowerCase()]

                    product?.let {
                        val now = Timestamp()
                        product.setCheckedAt(now)

                        val latestPrice = ProductRequests.latestPrice(detail)
                        val item = when {
                            // With no price in any market, all three prices are set to -1 and the
                            // product is stamped as changed, yet it is still reported as
                            // unchanged.
                            latestPrice.isMissing() -> {
                                product.setPreviousBuyNowPrice(-1.0f)
                                product.setPrice(-1.0f)
                                product.setBuyNowPrice(-1.0f)
                                product.setChangedAt(now)
                                UnchangedItem(product)
                            }

                            else -> {
                                var priceChanged = true
                                var updateBuyNowAtTimestamp = true

                                var item: WatchlistChange = UnchangedItem(product)

                                if (latestPrice.price() == product.price())
                                    priceChanged = false

                                if (priceChanged) {
                                    // It counts as a drop only if the new price is lower and the
                                    // product can be bought; a lower price that can't be bought is
                                    // a plain change.
                                    item = if (latestPrice.price() < product.price() && latestPrice.isPurchasable()) { // item price has gone down
                                        PriceDropItem(product)
                                    } else PriceChangeItem(product)
                                    product.setPrice(latestPrice.price())
                                }

                                if (latestPrice.buyNowPrice() == product.buyNowPrice())
                                    updateBuyNowAtTimestamp = false

                                if (updateBuyNowAtTimestamp) {
                                    // A buy-now change overrides any price result above, so only
                                    // one change kind is reported per product.
                                    item = if (latestPrice.buyNowPrice() < product.buyNowPrice()) {
                                        BuyNowPriceDropItem(product)
                                    } else {
                                        BuyNowPriceRiseItem(product)
                                    }
                                    // The old buy-now price is kept before it is replaced, so a
                                    // drop can be shown against it.
                                    product.setPreviousBuyNowPrice(product.buyNowPrice())
                                    product.setBuyNowPrice(latestPrice.buyNowPrice())
                                }

                                // The changed time moves only on a real change; the checked time
                                // moves on every pass.
                                if (item !is UnchangedItem)
                                    product.setChangedAt(now)

                                item
                            }
                        }

                        /* Only map the details of the specific variant that was checked */
                        val availability = ProductMapper.toProducts(listOf(detail), (Injector.countrySubComponent as CountrySubComponentImpl).location().region,
                                regionToContentMap,
                                contentRatingSystemMap,
                                latestPrice.market(), false).getOrNull(0)

                        // The stored product data is replaced only when mapping this variant gives
                        // a result.
                        availability?.let { product.setProduct(it) }
                        add(item)

                        /* Persist update in the backup. */
                        watchlistBackup.save(product)
                    }
                }

                watchlist.apply {
                    save()
                    notifyChanged()
                }
                // Backup entries are saved per product but written out once, after the watchlist
                // itself is saved.
                watchlistBackup.commit()
            }
            return@d_2 Single.just(items)
        }
    }

    /**
     * Fetches details for every watchlisted pid, then applies them as price changes.
     */
    fun update(): xd.k<List<WatchlistChange>> {

        return ge.e_2<List<ProductDetails>, List<WatchlistChange>>(
                ProductRequests.requestProducts(watchlist.getMap().keys),
                updateItems())
    }
}
