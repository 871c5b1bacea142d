/*
 * Converts one page of XoneProducts into an ItemListResponse for a search, and serves as the
 * flatMap step in CatalogueSearchRepository.
 */
package app.search

import app.store.catalog.XoneProducts
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.store.ItemListResponse
import listing.ListSource
import app.pricerange.PriceRange
import app.util.ProductMapper
import org.joda.time.DateTime

internal class SearchPageMapper(
    private val region: String,
    private val parent: CatalogueSearchRepository,
    private val page: Int
) : Function<XoneProducts, Single<ItemListResponse>> {
    override fun apply(it: XoneProducts): Single<ItemListResponse> {
        // Products are built as ListSource.SEARCH with the parent repository's maps and the given
        // region.
        val items = ProductMapper.buildProducts(
            it.getProducts(),
            region,
            parent.regionToContentMap,
            parent.contentRatingSystemMap,
            ListSource.SEARCH,
            true
        )
        // One timestamp fills both date positions of the response; the page count passed is
        // items.size, while getTotalCount() is passed separately.
        val createdAt = DateTime()
        // Single.just wraps the value that is already built, so the mapping runs synchronously
        // inside flatMap.
        return Single.just(
            ItemListResponse(
                page,
                it.getTotalCount(),
                items.size,
                createdAt,
                null,
                null,
                items,
                createdAt,
                emptyMap(),
                emptyMap(),
                PriceRange(null, null),
                emptyMap(),
                null
            )
        )
    }
}
