package app.network

import app.vendors.PublisherVendors
import cg.f_2
import xd.k

/**
 * Takes no parameters, so every caller gets the same configuration.
 */
interface PublisherVendorsApi {
    @f_2("getconfig/pubvendors")
    fun getPublisherVendors(): k<PublisherVendors>
}
