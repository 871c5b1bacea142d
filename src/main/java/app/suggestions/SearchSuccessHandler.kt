/*
 * Handles a successful first-page search: it posts DONE_INITIAL, posts NO_ITEMS when the total is
 * zero, and passes the items to the paging initial callback.
 */
package app.suggestions

import io.reactivex.rxjava3.functions.Consumer
import app.store.ItemListResponse
import app.store.StoreItem
import androidx.paging.PositionalDataSource
import model.LoadState
import telemetry.CrashReporter

class SearchSuccessHandler<T>(private val dataSource: SearchDataSource, callback: Any) : Consumer<ItemListResponse> {

    private val callback = callback as PositionalDataSource.LoadInitialCallback<StoreItem>

    override fun accept(itemListResponse: ItemListResponse) {
        CrashReporter.log("SearchDataSource: Done loading initial search results.")
        dataSource.postState(LoadState.DONE_INITIAL)

        CrashReporter.log("SearchDataSource: Loaded ${itemListResponse.items.size} in  search: query=${dataSource.query}, region=${dataSource.region}")
        if (itemListResponse.totalItems == 0) {
            // postValue keeps only the latest value until the main thread runs, so observers may
            // see NO_ITEMS without DONE_INITIAL.
            dataSource.postState(LoadState.NO_ITEMS)
            CrashReporter.log("SearchDataSource: No items for search: query=${dataSource.query}, region=${dataSource.region}")
        }

        // Position 0 matches loadInitial's offset; with 20 items of 55 total, paging later asks
        // loadRange for positions 20 to 54.
        callback.onResult(itemListResponse.items, 0, itemListResponse.totalItems)
    }
}
