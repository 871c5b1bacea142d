/*
 * Builds a new catalogue service on each get, from the module's catalogue base URL and the current
 * values of the client and Gson providers.
 */
package app.net

import com.google.gson.Gson
import javax.inject.Provider
import okhttp3.OkHttpClient
import store.ProductApi

/**
 * The store catalogue's service, on the catalogue's HTTP client.
 */
class CatalogueServiceFactory(
    private val module: RetrofitModule,
    private val client: Provider<OkHttpClient>,
    private val gson: Provider<Gson>
) : Provider<ProductApi> {
    override fun get(): ProductApi = module.create(ProductApi::class.java, module.catalogueBaseUrl, client.get(), gson.get())
}
