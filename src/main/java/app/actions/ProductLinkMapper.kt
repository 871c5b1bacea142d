package app.actions

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.functions.Function

import app.store.StoreItem
import app.store.catalog.XoneProducts
import app.inject.AppComponentHolder
import di.AppComponentImpl
import pricing.PriceFormatter
import store.common.model.Country

class ProductLinkMapper<T, R>(private val repository: Country) : Function<XoneProducts, xd.k<StoreItem>> {

    /**
     * Only the first formatted item is used; an empty result throws instead of emitting nothing.
     */
    override fun apply(products: XoneProducts): xd.k<StoreItem> {
        val productData = products.products
        val countryId = repository.id
        val item = PriceFormatter.formatPrices(
            productData,
            countryId,
            (AppComponentHolder.appComponent as AppComponentImpl).categoryLabels.get(),
            (AppComponentHolder.appComponent as AppComponentImpl).categoryIds.get(),
            (AppComponentHolder.appComponent as AppComponentImpl).settings.get().locale(),
            true
        )
                .getOrNull(0) ?: throw RuntimeException("No details in product")

        // append the tracking parameters to the product url
        val trackingParams = (AppComponentHolder.appComponent as AppComponentImpl).trackingParams().asQueryString()
        if (trackingParams.isNotBlank()) {
            // Uses & when the url already has a query string so existing parameters are kept.
            val delimiter = if (item.url.contains("?")) "&" else "?"
            // The item's url is changed in place, so the returned item carries the tracking
            // parameters.
            item.url += delimiter + trackingParams
        }

        return Single.just(item)
    }
}
