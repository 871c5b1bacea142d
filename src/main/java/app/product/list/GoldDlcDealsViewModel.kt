/*
 * Backs the membership DLC deals list: fetchItems asks the deals API's getMembershipDeals for the
 * "dlc" category with the filter query appended directly; the DLC counter type is given, but
 * isCounterEnabled keeps the counter hidden.
 */
package app.product.list

import app.inject.AppComponentHolder
import app.store.ItemListResponse
import io.reactivex.rxjava3.core.Single
import sale.categories.CounterType

class GoldDlcDealsViewModel : ProductListViewModel() {
    override fun fetchItems(region: String, offset: Int, limit: Int, nextPageToken: String?): Single<ItemListResponse> =
        AppComponentHolder.appComponent.dealsApi().getMembershipDeals(region, offset, limit, "dlc" + buildFilterQuery(), nextPageToken)

    // Getters, not initialised vals: the base class reads these in its constructor.
    override val counterType: CounterType
        get() = CounterType.DLC
    override val isCounterEnabled: Boolean
        get() = false
}
