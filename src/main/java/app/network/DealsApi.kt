package app.network

import app.currency2.RateTable
import app.store.Feedback
import app.store.ItemListResponse
import app.store.PriceHistoryResponse
import cg.a_2
import cg.f_2
import cg.o_2
import cg.s_2
import cg.t_2
import xd.k

interface DealsApi {
    /**
     * The region fills the path segment, and a null filter or continuation token is passed through
     * as null.
     */
    @f_2("{region}/membershipdeals")
    fun getMembershipDeals(
        @s_2("region") region: String,
        @t_2("start") start: Int,
        @t_2("limit") limit: Int,
        @t_2("filter") filter: String?,
        @t_2("continuation") continuationToken: String?
    ): k<ItemListResponse>

    @f_2("{region}/deals")
    fun getDeals(
        @s_2("region") region: String,
        @t_2("start") start: Int,
        @t_2("limit") limit: Int,
        @t_2("filter") filter: String?,
        @t_2("continuation") continuationToken: String?
    ): k<ItemListResponse>

    @o_2("feedback")
    fun postFeedback(@a_2 feedback: Feedback?): k<String>

    @f_2("{region}/{pid}/price-history")
    fun getPriceHistory(
        @s_2("region") region: String?,
        @s_2("pid") productId: String?
    ): k<PriceHistoryResponse>

    @f_2("/currency/{currency}/rates")
    fun getCurrencyRates(@s_2("currency") currency: String?): k<RateTable>
}
