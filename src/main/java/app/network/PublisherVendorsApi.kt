package app.network

import app.vendors.PublisherVendors
import retrofit2.http.GET as f_2
import io.reactivex.rxjava3.core.Single as k

/**
 * Takes no parameters, so every caller gets the same configuration.
 */
interface PublisherVendorsApi {
    @f_2("getconfig/pubvendors")
    fun getPublisherVendors(): k<PublisherVendors>
}
