/*
 * Handles a successful page request after the first page: it logs the item count, posts DONE and
 * appends the items through the paging range callback.
 */
package app.suggestions

import io.reactivex.rxjava3.functions.Consumer
import app.store.ItemListResponse
import app.store.StoreItem
import androidx.paging.PositionalDataSource
import model.LoadState
import telemetry.CrashReporter

class ContinualSuccessHandler<T>(private val dataSource: SearchDataSource, callback: Any) : Consumer<ItemListResponse> {
  /**
   * The callback arrives untyped, and this cast throws if anything other than a LoadRangeCallback
   * is passed.
   */
  private val callback = callback as PositionalDataSource.LoadRangeCallback<StoreItem>
  override fun accept(itemListResponse: ItemListResponse) {
    CrashReporter.log("SearchDataSource: Loaded ${itemListResponse.items.size} in continual search: query=${dataSource.query}, region=${dataSource.region}")
    dataSource.postState(LoadState.DONE)
    //append new items to the list.
    callback.onResult(itemListResponse.items)
  }
}
