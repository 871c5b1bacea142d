/*
 * Fetches catalog details for a set of product ids in comma-separated batches, and picks the price
 * to show for a product.
 */
package watchlist

import io.reactivex.rxjava3.core.Single

import app.store.catalog.XoneProductDetails
import app.store.catalog.XoneProducts
import app.store.SubscriptionRepository
import app.inject.AppComponentHolder
import app.logging.Logger
import app.store.PriceDetails
import java.util.ArrayList

object ProductRequests {
    @JvmStatic
    fun requestProducts(pids: Collection<String>): Single<List<XoneProductDetails>> = if (pids.isEmpty()) {
        Logger.Forest.debug("No items to update")
        Single.just(emptyList())
    } else {
        /* Split the pids into comma-separated batches */
        val partitions = ArrayList<String>()
        StringBuilder().apply {
            pids.forEachIndexed { index, pid ->
                append(if (isEmpty()) pid else ",$pid")
                // The first batch closes at index 10 and later ones every 10 indices, so 25 ids
                // give batches of 11 (0–10), 10 (11–20) and 4 (21–24).
                if ((index % 10 == 0 && index > 0) || index == pids.size - 1) {
                    partitions.add(toString())
                    setLength(0)
                }
            }
        }

        // Request each batch, falling back to a new XoneProducts on error, and zip the responses together
        val catalog = AppComponentHolder.countrySubComponent.country().run {
            Single.zip<XoneProducts, List<XoneProductDetails>>(partitions.map {
                // The country id must contain a hyphen, or indexing the split result throws.
                AppComponentHolder.appComponent.productApi().getProductsByIds(id.split("-")[1], id, it)
                        .onErrorReturnItem(XoneProducts())
            }, ProductListFlattener.instance)
        }
        catalog
    }


    @JvmStatic
    fun latestPrice(productDetails: XoneProductDetails): PriceDetails {
        /* Firstly check if item is for sale by current user location. If not, use default price. */
        val localLatestPriceItem = productDetails.findPriceDetails(SubscriptionRepository.goldTier)
        // Never null: a missing or priceless default becomes `PriceDetails.empty()`.
        val defaultLatestPriceItem = productDetails.findPriceDetails(SubscriptionRepository.defaultSubscription).let {
            it
                    ?.takeIf { item ->
                        !item.hasNoPrice()
                    }
                    ?: PriceDetails.empty()
        }

        return when {
            localLatestPriceItem != null && !localLatestPriceItem.hasNoPrice() -> localLatestPriceItem
            // Reached only when the local price has no price, so this holds only if the default
            // also has none. A priceless local therefore wins only over a priceless default;
            // otherwise the default is returned.
            localLatestPriceItem != null && (!localLatestPriceItem.hasNoPrice() || defaultLatestPriceItem.hasNoPrice()) -> localLatestPriceItem
            else -> defaultLatestPriceItem
        }
    }

}
