/*
 * Rx step that turns fetched catalog details into watchlist entries and then refreshes the list.
 * It maps the details into items using the region and the content and rating maps taken from the
 * app component. Each item is converted by the converter registered for its type and added to the
 * updater's watchlist. It then returns `updater.update()`.
 */
package watchlist

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.store.catalog.XoneProductDetails
import app.inject.AppComponentImpl
import di.CountrySubComponentImpl
import app.inject.AppComponentHolder
import items.ItemConverter
import app.util.ProductMapper
import java.util.LinkedHashMap

class ProductDetailsMapper<T, R>(val updater: WatchlistUpdater, converters: LinkedHashMap<String, ItemConverter>) : Function<List<XoneProductDetails>, @JvmSuppressWildcards Single<List<WatchlistChange>>> {

    val converters: Map<String, ItemConverter> = converters

    override fun apply(productDetail: List<XoneProductDetails>): Single<List<WatchlistChange>> {

        // These casts throw ClassCastException if the holder holds a different component
        // implementation.
        val region = (AppComponentHolder.countrySubComponent as CountrySubComponentImpl).region()
        val regionToContent = (AppComponentHolder.appComponent as AppComponentImpl).regionToContentMapProvider.get()
        val ratingSystems = (AppComponentHolder.appComponent as AppComponentImpl).contentRatingSystemMapProvider.get()
        val items = ProductMapper.toProducts(productDetail,
            region,
            regionToContent,
            ratingSystems,
            (AppComponentHolder.appComponent as AppComponentImpl).marketSettingsProvider.get().currentMarket(),
            true)

        // An item is dropped silently when no converter is registered for its type or its
        // converter returns null.
        val i = items.mapNotNull { item ->
            converters[item.type()]?.convert(item)
        }
        updater.watchlist.addItems(i)

        // `update()` requests fresh prices for every key in the watchlist map at this point.
        return updater.update()
    }
}
