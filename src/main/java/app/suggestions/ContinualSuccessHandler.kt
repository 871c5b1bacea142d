package app.suggestions

import io.reactivex.rxjava3.functions.Consumer as c_2
import app.store.ItemListResponse
import app.store.StoreItem
import n1.r0_2
import n1.t0_2
import state.LoadState
import telemetry.CrashReporter

class ContinualSuccessHandler<T>(private val dataSource: SearchDataSource, callback: t0_2) : c_2<ItemListResponse> {
  /**
   * Unchecked cast; a callback of any other type fails here.
   */
  private val callback = callback as r0_2.c_2<StoreItem>
  override fun accept(itemListResponse: ItemListResponse) {
    CrashReporter.log("SearchDataSource: Loaded ${itemListResponse.items.size} in continual search: query=${dataSource.query}, region=${dataSource.region}")
    // DONE rather than DONE_INITIAL, so observers can tell an append apart from the first load.
    dataSource.postState(LoadState.DONE)
    //append new items to the list.
    callback.a(itemListResponse.items)
  }
}
