/*
 * Supplies DLC pages to the shared paged list from the deals API, with a DLC counter that is
 * switched off.
 */
package app.product.list

import app.store.ItemListResponse
import io.reactivex.rxjava3.core.Single
import app.inject.AppComponentHolder
import sale.categories.CounterType

/**
 * Implementation of ProductListViewModel for fetching DLC items.
 */
class DlcDealsViewModel : ProductListViewModel() {

    override fun fetchItems(
        region: String,
        offset: Int,
        limit: Int,
        nextPageToken: String?
    ): Single<ItemListResponse> {
        // The category argument is "dlc" followed by any pipe-separated sort and filter clauses,
        // such as "dlc|sort=...".
        return AppComponentHolder.appComponent.dealsApi().getDeals(
            region,
            offset,
            limit,
            "dlc" + buildFilterQuery(),
            nextPageToken
        )
    }

    /**
     * These are getters with no backing field, so they return their values even while the base
     * class constructor reads them.
     */
    override val counterType: CounterType
        get() = CounterType.DLC

    override val isCounterEnabled: Boolean
        get() = false
}
