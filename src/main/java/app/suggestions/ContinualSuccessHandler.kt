package app.suggestions

import ae.c_2
import app.store.ItemListResponse
import app.store.StoreItem
import androidx.paging.PositionalDataSource
import state.LoadState
import telemetry.CrashReporter

class ContinualSuccessHandler<T>(private val dataSource: SearchDataSource, callback: Any) : c_2<ItemListResponse> {
  /**
   * Unchecked cast; a callback of any other type fails here.
   */
  private val callback = callback as PositionalDataSource.LoadRangeCallback<StoreItem>
  override fun accept(itemListResponse: ItemListResponse) {
    CrashReporter.log("SearchDataSource: Loaded ${itemListResponse.items.size} in continual search: query=${dataSource.query}, region=${dataSource.region}")
    // DONE rather than DONE_INITIAL, so observers can tell an append apart from the first load.
    dataSource.postState(LoadState.DONE)
    //append new items to the list.
    callback.onResult(itemListResponse.items)
  }
}
