package app.inject

import android.os.Looper
import app.ads.AdsModule
import app.net.AppContextHolder
import app.net.AppUtils
import app.net.CurrencyModule
import app.net.EmptyPlaceholder
import app.net.MiscUtils
import app.net.RetrofitModule
import app.net.StethoProvider
import app.ratings.ContentRatingsModule
import app.region.RegionInfo
import app.usertype.AnonymousUser
import app.usertype.FreeUserTypes
import com.google.android.gms.internal.ads.di_2
import java.io.File
import modules.RepositoryModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.DealsServer

/** What the app component builds: the watchlist (free capacity, premium) and the currency-rates cache. */
@RunWith(RobolectricTestRunner::class)
class AppComponentWatchlistTest {
    private val server = DealsServer.load(File("stubs/server/deals-data.json")).start(0)
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        val url = "http://127.0.0.1:${server.port}/"
        component = AppComponentImpl(
            AppContextHolder(RuntimeEnvironment.getApplication()), StethoProvider(), RetrofitModule(url, url), di_2(),
            CurrencyModule(), RepositoryModule(), AppUtils(), ContentRatingsModule(), AdsModule(), MiscUtils(), EmptyPlaceholder()
        )
        AppComponentHolder.appComponent = component
        AppComponentHolder.countrySubComponent = component.with(RegionInfo("en-us", true))
        AppComponentHolder.userSubComponent = component.with(FreeUserTypes)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun freeCapacityHoldsThenPremiumLiftsIt() {
        val deals = component.dealsApi().getDeals("en-us", 0, 6, "games", null).blockingGet().items
        val watchlist = component.watchlistStore()
        deals.take(5).forEach { if (watchlist.canAdd()) watchlist.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, watchlist.size())
        assertTrue(watchlist.contains(deals[0].productId.uppercase()))
        assertFalse(watchlist.canAdd())
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        assertTrue(watchlist.canAdd())
    }

    @Test
    fun currencyRatesAreFetchedOnceThenReadFromTheFileCache() {
        val rates = component.currencyRates().getExchangeRates("USD").blockingGet()
        assertEquals(0.92f, rates.getRate("EUR")!!.getRate())
        assertTrue(component.currencyRates().resolveFile("USD").exists())
        val requests = server.requests.size
        // a new cache (as after a restart) reads the file while the rates are within their two days
        val again = app.files.CurrencyRatesCache().getExchangeRates("USD").blockingGet()
        assertEquals(0.92f, again.getRate("EUR")!!.getRate())
        assertEquals(requests, server.requests.size)
    }
}
