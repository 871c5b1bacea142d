/*
 * Backs the membership games deals list: fetchItems asks getMembershipDeals, not getDeals, for the
 * "games" category with the filter query appended directly, and the DEALS_WITH_GOLD counter is
 * enabled for this list.
 */
package app.product.list

import app.inject.AppComponentHolder
import app.store.ItemListResponse
import io.reactivex.rxjava3.core.Single
import sale.categories.CounterType

class GoldGamesDealsViewModel : ProductListViewModel() {
    override fun fetchItems(region: String, offset: Int, limit: Int, nextPageToken: String?): Single<ItemListResponse> =
        AppComponentHolder.appComponent.dealsApi().getMembershipDeals(region, offset, limit, "games" + buildFilterQuery(), nextPageToken)

    // Getters, not initialised vals: the base class reads these in its constructor.
    override val counterType: CounterType
        get() = CounterType.DEALS_WITH_GOLD
    override val isCounterEnabled: Boolean
        get() = true
}
