package watchlist

import io.reactivex.rxjava3.core.Single

import catalog.ProductDetails
import app.store.catalog.XoneProducts
import di.AppComponentImpl
import di.CountrySubComponentImpl
import app.inject.AppComponentHolder as Injector
import app.logging.Logger2 as Logger
import product.PriceInfo
import java.util.ArrayList

object ProductRequests {
    @JvmStatic
    fun requestProducts(pids: Collection<String>): xd.k<List<ProductDetails>> = if (pids.isEmpty()) {
        Logger.instance.log("No items to update")
        Single.just(emptyList())
    } else {
        /* Split the pids into comma-separated batches */
        val partitions = ArrayList<String>()
        StringBuilder().apply {
            pids.forEachIndexed { index, pid ->
                append(if (isEmpty()) pid else ",$pid")
                // Index 0 closes no batch, so the first holds 11 pids and each later one 10; with
                // 25 pids the batches hold 11, 10 and 4. The last pid always closes the final
                // batch.
                if ((index % 10 == 0 && index > 0) || index == pids.size - 1) {
                    partitions.add(toString())
                    setLength(0)
                }
            }
        }

        // Request each batch, falling back to a new XoneProducts on error, and zip the responses together
        val catalog = (Injector.countrySubComponent as CountrySubComponentImpl).location().run {
            // A failed batch yields an empty XoneProducts instead of an error, so one bad batch
            // does not fail the whole update.
            ge.n_2<XoneProducts, List<ProductDetails>>(partitions.map {
                ge.i_2((Injector.appComponent as AppComponentImpl).catalogApiProvider.get().fetchProducts(locationId, region, it),
                        null,
                        XoneProducts())
            })
        }
        catalog
    }


    @JvmStatic
    fun latestPrice(productDetails: ProductDetails): PriceInfo {
        /* Firstly check if item is for sale by current user location. If not, use default price. */
        val localLatestPriceItem = productDetails.priceFor((Injector.appComponent as AppComponentImpl).marketSettingsProvider.get().currentMarket())
        // The default-market price counts only if it can be bought; otherwise it becomes an empty
        // price.
        val defaultLatestPriceItem = productDetails.priceFor((Injector.appComponent as AppComponentImpl).marketSettingsProvider.get().defaultMarket()).let {
            it
                    ?.takeIf { item ->
                        item.isPurchasable()
                    }
                    ?: PriceInfo.empty()
        }

        // A local price that can be bought wins. A local price that can't be bought is still used
        // when the default is missing; otherwise the default price is returned.
        return when {
            localLatestPriceItem != null && localLatestPriceItem.isPurchasable() -> localLatestPriceItem
            localLatestPriceItem != null && (localLatestPriceItem.isPurchasable() || defaultLatestPriceItem.isMissing()) -> localLatestPriceItem
            else -> defaultLatestPriceItem
        }
    }

}
