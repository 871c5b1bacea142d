package app.product.list

import app.store.ItemListResponse
import app.inject.AppComponentHolder
import sale.categories.CounterType

/**
 * Implementation of ProductListViewModel for fetching DLC items.
 */
internal class RegionProductListViewModel : ProductListViewModel() {

    override fun fetchItems(
        region: String,
        offset: Int,
        limit: Int,
        nextPageToken: String?
    ): xd.k<ItemListResponse> {
        return AppComponentHolder.appComponent.storeApi().items(
            region,
            offset,
            limit,
            "dlc" + buildFilterQuery(),
            nextPageToken
        )
    }

    override val counterType: CounterType
        get() = CounterType.DLC

    /**
     * Filter counters stay off for this list.
     */
    override val isCounterEnabled = false
}
