/*
 * Declares Retrofit GET endpoints for the store catalog, each returning an RxJava Single: a paged
 * product search, a lookup by an id list and an autosuggest query.
 */
package store

import app.store.catalog.SuggestionResponse
import app.store.catalog.XoneProducts
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface ProductApi {
    /**
     * Fixed filters are part of the path. The $skip and $top parameters carry the page offset and
     * page size, and a null productType is left out of the request.
     */
    @GET("/v7.0/productFamilies/games/products?fieldsTemplate=details&platformDependencyName=windows.xbox")
    fun searchProducts(
        @Query("query") query: String,
        @Query("market") market: String,
        @Query("languages") region: String,
        @Query("\$skip") startIndex: Int,
        @Query("\$top") limit: Int,
        @Query("productType") productType: String?
    ): Single<XoneProducts>

    /**
     * All requested ids are sent together in the single bigIds string.
     */
    @GET("/v7.0/products")
    fun getProductsByIds(
        @Query("market") market: String,
        @Query("languages") region: String,
        @Query("bigIds") productIds: String
    ): Single<XoneProducts>

    @GET("/v7.0/productFamilies/autoSuggest?productFamilyNames=games&platformDependencyName=windows.xbox")
    fun autoSuggest(
        @Query("query") query: String,
        @Query("market") market: String,
        @Query("languages") region: String,
        @Query("productType") productType: String?
    ): Single<SuggestionResponse>
}
