/*
 * Builds the backend deals client and the catalogue client with the same factories and providers
 * the app component uses. Both point at a DealsServer loaded from a JSON fixture on a free port.
 * The catalogue test reads the headers the server recorded for its last three requests. The error
 * test checks a 404 from the deals server, then starts a bare JDK HttpServer that answers with a
 * body that is not JSON.
 */
package app.network

import app.net.CatalogueServiceFactory
import app.net.FallbackDns
import app.net.MscvInterceptor
import app.net.OkHttpClientProvider
import app.net.StethoProvider
import app.net.UserAgentInterceptor
import net.talrarel.CertificateLoader
import app.net.GsonProvider
import app.net.RetrofitModule
import app.store.ConsoleResolver
import app.store.SubscriptionRepository
import app.store.SubscriptionTypeResolver
import clients.ApiClientFactory
import app.net.GsonModule
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.io.File
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import standin.DealsServer

/** The app's backend and catalogue services as their factories build them: the catalogue's headers, and an answer that fails or is no JSON failing the call. */
class DealsServerApiTest {
    /**
     * Port 0 lets the system pick a free port, which is read back through server.port for the base
     * URL.
     */
    private val server = DealsServer.load(File("stubs/server/deals-data.json")).start(0)
    private val url = "http://127.0.0.1:${server.port}/"
    /**
     * A Provider, so each factory gets Gson when it builds, made with the same resolvers the app
     * component passes in.
     */
    private val gson = Provider {
        GsonProvider(GsonModule(), Provider { SubscriptionRepository() }, Provider { SubscriptionTypeResolver() }, Provider { ConsoleResolver() }).get()
    }
    /**
     * Both base URLs point at the one local server, so all calls land in the same recorded
     * headers.
     */
    private val module = RetrofitModule(url, url)
    /**
     * The deals client gets a plain OkHttpClient, without the catalogue client's interceptors.
     */
    private val deals = ApiClientFactory(module, Provider { OkHttpClient() }, gson).get()
    // the catalogue's own client, as the component builds it: headers, MS-CV counter, DNS and TLS
    private val catalogueClient = OkHttpClientProvider(
        StethoProvider(), Provider { UserAgentInterceptor() }, Provider { MscvInterceptor() }, Provider { FallbackDns() },
        CertificateLoader(StethoProvider(), Provider { emptyList<String>() })
    )
    private val catalogue = CatalogueServiceFactory(module, catalogueClient, gson).get()

    @After
    fun stop() = server.stop()

    @Test
    fun theCatalogueClientSendsItsUserAgentAndCountsItsRequests() {
        catalogue.searchProducts("halo", "US", "en-us", 0, 10, "Game").blockingGet()
        catalogue.getProductsByIds("US", "en-us", "9NGAM00,9NGAM01").blockingGet()
        catalogue.autoSuggest("forza", "US", "en-us", "Game").blockingGet()
        // Only the three calls above are compared, taking the last three recorded header maps in
        // order.
        val sent = server.headers.takeLast(3)
        assertEquals("Android/191023000 HUAWEI VNS-L21.AndroidPhone", sent[0]["x-useragent"])
        // the MS-CV suffix counts the client's requests, from 2
        assertEquals(listOf("o/es2BWH84ezmd45.2", "o/es2BWH84ezmd45.3", "o/es2BWH84ezmd45.4"), sent.map { it["ms-cv"] })
    }

    @Test
    fun httpErrorAndMalformedBodyFailTheCall() {
        // The server has no history for "nope", so it answers 404, which surfaces as Retrofit's
        // HttpException.
        val error = runCatching { deals.getPriceHistory("en-us", "nope")!!.blockingGet() }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
        // a body that is not JSON fails the call with Gson's error
        val garbage = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Declares 9 bytes, the exact length of "{not json", so the whole body is read before
            // parsing fails.
            createContext("/") { it.sendResponseHeaders(200, 9); it.responseBody.use { out -> out.write("{not json".toByteArray()) } }
            start()
        }
        val broken = "http://127.0.0.1:${garbage.address.port}/"
        val api = ApiClientFactory(RetrofitModule(broken, broken), Provider { OkHttpClient() }, gson).get()
        val malformed = runCatching { api.getDeals("en-us", 0, 10, "games", null)!!.blockingGet() }.exceptionOrNull()
        // Stopped before the assertions, so a failing assertion does not leave the port bound.
        garbage.stop(0)
        // blockingGet wraps the checked MalformedJsonException
        assertTrue(malformed.toString(), malformed is JsonSyntaxException || malformed?.cause is MalformedJsonException)
    }
}
