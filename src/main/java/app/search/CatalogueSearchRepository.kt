/*
 * Runs a catalogue search through ProductApi and turns the raw product page into an
 * ItemListResponse with SearchPageMapper, which reads this repository's region-to-content and
 * rating-system maps.
 */
package app.search

import io.reactivex.rxjava3.core.Single
import app.store.ItemListResponse
import app.ratings.ContentRatingSystem
import store.ProductApi

class CatalogueSearchRepository(
    private val catalogueService: ProductApi,
    val regionToContentMap: Map<String, String>,
    val contentRatingSystemMap: Map<String, ContentRatingSystem>
) : SearchRepository {
    override fun search(
        query: String,
        page: Int,
        pageSize: Int,
        region: String
    ): Single<ItemListResponse> {
        // Takes the part after the first hyphen, so "en-US" gives "US"; a region with no hyphen
        // throws IndexOutOfBoundsException.
        val language = region.split("-")[1]
        return catalogueService.searchProducts(
            query,
            language,
            region,
            page, pageSize, null
        )
            .flatMap(SearchPageMapper(region, this, page))
    }
}
