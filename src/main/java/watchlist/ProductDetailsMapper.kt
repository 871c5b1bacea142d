package watchlist

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function as d_2
import catalog.ProductDetails
import di.AppComponentImpl
import di.CountrySubComponentImpl
import app.inject.AppComponentHolder as Injector
import items.ItemConverter
import mapping.ProductMapper
import java.util.LinkedHashMap

/**
 * Turns freshly fetched product details into watchlist items, adds them to the watchlist, then
 * runs a full price check whose result is returned.
 */
class ProductDetailsMapper<T, R>(val updater: WatchlistUpdater, converters: LinkedHashMap<String, ItemConverter>) : d_2<List<ProductDetails>, @JvmSuppressWildcards Single<List<WatchlistChange>>> {

    val converters: Map<String, ItemConverter> = converters

    override fun apply(productDetail: List<ProductDetails>): Single<List<WatchlistChange>> {

        val region = (Injector.countrySubComponent as CountrySubComponentImpl).region()
        val regionToContent = (Injector.appComponent as AppComponentImpl).regionToContentMapProvider.get()
        val ratingSystems = (Injector.appComponent as AppComponentImpl).contentRatingSystemMapProvider.get()
        val items = ProductMapper.toProducts(productDetail,
            region,
            regionToContent,
            ratingSystems,
            (Injector.appComponent as AppComponentImpl).marketSettingsProvider.get().currentMarket(),
            true)

        // Items whose type has no registered converter are dropped, so an unknown type never
        // reaches the watchlist.
        val i = items.mapNotNull { item ->
            converters[item.type()]?.convert(item)
        }
        updater.watchlist.addItems(i)

        // The update re-requests every pid in the watchlist, including the ones just added.
        return updater.update()
    }
}
