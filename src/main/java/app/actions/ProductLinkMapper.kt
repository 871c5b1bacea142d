/*
 * Acts as an RxJava mapping function that turns a catalog response into one StoreItem for the
 * given country, then appends the remotely configured tracking parameters to its url.
 */
package app.actions

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.functions.Function

import app.store.StoreItem
import app.store.catalog.XoneProducts
import app.inject.AppComponentHolder
import app.store.SubscriptionRepository
import app.util.ProductMapper
import store.common.model.Country

class ProductLinkMapper(private val country: Country) : Function<XoneProducts, Single<StoreItem>> {

    override fun apply(products: XoneProducts): Single<StoreItem> {
        val productData = products.getProducts()
        val countryId = country.id
        // Only the first built product is kept; with none, the method throws instead of returning
        // a Single.
        val item = ProductMapper.buildProducts(
            productData,
            countryId,
            AppComponentHolder.appComponent.regionToContentMap(),
            AppComponentHolder.appComponent.contentRatingSystemMap(),
            SubscriptionRepository.goldTier,
            true
        )
                .getOrNull(0) ?: throw RuntimeException("No details in product")

        // append the tracking parameters to the product url
        val trackingParams = AppComponentHolder.appComponent.remoteConfig().addToStoreUrl
        if (trackingParams.isNotBlank()) {
            // Picks the joiner so "shop?x=1" becomes "shop?x=1&t" and "shop" becomes "shop?t".
            val delimiter = if (item.url.contains("?")) "&" else "?"
            item.url += delimiter + trackingParams
        }

        return Single.just(item)
    }
}
