package app.search

import app.store.ItemListResponse
import io.reactivex.rxjava3.core.Single

/** Searches the catalogue: one page of at most pageSize items from offset page, in region's market. */
interface SearchRepository {
    /**
     * CatalogueSearchRepository splits region on a hyphen, so it needs a form like en-US.
     */
    fun search(query: String, page: Int, pageSize: Int, region: String): Single<ItemListResponse>
}
