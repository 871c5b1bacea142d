/*
 * Retrofit call that fetches the publisher vendor configuration as one RxJava emission.
 */
package app.network

import app.vendors.PublisherVendors
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single

interface PublisherVendorsApi {
    @GET("getconfig/pubvendors")
    fun getPublisherVendors(): Single<PublisherVendors>
}
