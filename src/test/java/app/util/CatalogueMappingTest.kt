/*
 * Starts a DealsServer from a JSON data file and fetches two catalogue products through a
 * ProductApi built by RetrofitModule. It maps them with ProductMapper.buildProducts, which takes a
 * locale-to-rating-system map, the loaded rating systems and a subscription tier. Running the
 * mapping once with the default tier and once with the gold tier shows how the tier changes the
 * chosen price and the subscription id.
 */
package app.util

import app.ratings.RegionMapFactory
import app.net.GsonProvider
import app.net.ResourceLoader
import app.net.RetrofitModule
import app.ratings.ContentRatingSystem
import app.ratings.ContentRatingsModule
import app.store.ConsoleResolver
import app.store.SubscriptionRepository
import app.store.SubscriptionTypeResolver
import app.net.GsonModule
import java.io.File
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.DealsServer
import store.ProductApi

/** Catalogue products from the stand-in server mapped into the app's store items, as search and watchlist do. */
@RunWith(RobolectricTestRunner::class)
class CatalogueMappingTest {
    /**
     * start(0) takes any free port, and the server is created with each test instance.
     */
    private val server = DealsServer.load(File("stubs/server/deals-data.json")).start(0)
    /**
     * A Provider, so each get builds a new Gson with the same adapters.
     */
    private val gson = Provider {
        GsonProvider(GsonModule(), Provider { SubscriptionRepository() }, Provider { SubscriptionTypeResolver() }, Provider { ConsoleResolver() }).get()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun regularAndGoldPricesWithRatingConsolesAndStoreLink() {
        val url = "http://127.0.0.1:${server.port}/"
        // Both base URLs point at the local server.
        val api = RetrofitModule(url, url).create(ProductApi::class.java, url, OkHttpClient(), gson.get())
        // Both ids go in one comma-separated request.
        val products = api.getProductsByIds("US", "en-us", "9NGAM00,9NDLC00").blockingGet().getProducts()
        // RegionMapFactory maps a locale to its rating system, and en-us gives ESRB.
        val regionMap = RegionMapFactory(4, ContentRatingsModule(), gson).get()
        @Suppress("UNCHECKED_CAST")
        val ratings = ResourceLoader(ContentRatingsModule(), Provider { RuntimeEnvironment.getApplication() }, gson, 1).get()
            as Map<String, ContentRatingSystem>
        // With the default subscription the game's regular price is 19.99 and the add-on's offer
        // is 18.74 against 24.99.
        val regular = ProductMapper.buildProducts(products, "en-us", regionMap, ratings, SubscriptionRepository.defaultSubscription, false)
        val game = regular.single { !it.dlc }
        val dlc = regular.single { it.dlc }
        // The mapping lower-cases the product id.
        assertEquals("9ngam00", game.productId)
        assertEquals(19.99f, game.priceDetails.regularPrice)
        assertEquals(listOf("Xbox One", "Xbox Series X|S"), game.consoles!!.map { it.name })
        assertEquals("ESRB", regionMap["en-us"])
        assertTrue(game.url.startsWith("https://www.microsoft.com/en-us/store/p/forza-horizon-5/"))
        // an add-on gets no consoles; its regular offer is 18.74 of 24.99
        assertTrue(dlc.consoles.isNullOrEmpty())
        assertEquals(18.74f, dlc.priceDetails.price)
        // 18.74 against 24.99 rounds to -25.
        assertEquals(-25, dlc.priceDetails.discountPercentage)
        // The gold tier picks a lower price, 16.87, for the same add-on and tags it with the GOLD
        // id.
        val gold = ProductMapper.buildProducts(products, "en-us", regionMap, ratings, SubscriptionRepository.goldTier, false)
        assertEquals(16.87f, gold.single { it.dlc }.priceDetails.price)
        assertEquals("GOLD", gold.single { it.dlc }.priceDetails.subscription.id)
    }
}
