/*
 * Retrofit declarations for the deals backend, each returning an RxJava Single with one parsed
 * response or an error. Region and product ids fill URL path segments.
 */
package app.network

import app.currency.RateTable
import app.store.Feedback
import app.store.ItemListResponse
import app.store.PriceHistoryResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface DealsApi {
    /**
     * Retrofit leaves a null filter or continuation token out of the query string.
     */
    @GET("{region}/membershipdeals")
    fun getMembershipDeals(
        @Path("region") region: String,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: String?,
        @Query("continuation") continuationToken: String?
    ): Single<ItemListResponse>

    @GET("{region}/deals")
    fun getDeals(
        @Path("region") region: String,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: String?,
        @Query("continuation") continuationToken: String?
    ): Single<ItemListResponse>

    @POST("feedback")
    fun postFeedback(@Body feedback: Feedback?): Single<String>

    @GET("{region}/{pid}/price-history")
    fun getPriceHistory(
        @Path("region") region: String?,
        @Path("pid") productId: String?
    ): Single<PriceHistoryResponse>

    /**
     * The leading slash resolves this path from the host root rather than under the base URL's
     * path.
     */
    @GET("/currency/{currency}/rates")
    fun getCurrencyRates(@Path("currency") currency: String?): Single<RateTable>
}
