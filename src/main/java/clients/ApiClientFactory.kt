/*
 * Gives the deals API through a provider, with the HTTP client and Gson taken from their
 * providers.
 */
package clients

import app.net.RetrofitModule
import app.network.DealsApi
import com.google.gson.Gson
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * The app's backend service, on its own HTTP client.
 */
class ApiClientFactory(
    private val module: RetrofitModule,
    private val client: Provider<OkHttpClient>,
    private val gson: Provider<Gson>
) : Provider<DealsApi> {
    /**
     * Each get() builds a new instance against the module's deals base url.
     */
    override fun get(): DealsApi = module.create(DealsApi::class.java, module.dealsBaseUrl, client.get(), gson.get())
}
