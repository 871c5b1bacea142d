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

/** The watchlist as the app component builds it: the free capacity, premium, and export and import. */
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
    fun freeCapacityHoldsThenPremiumLiftsItAndExportImportsBack() {
        val deals = component.dealsApi().getDeals("en-us", 0, 6, "games", null).blockingGet().items
        val watchlist = component.watchlistStore()
        deals.take(5).forEach { if (watchlist.canAdd()) watchlist.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, watchlist.size())
        assertTrue(watchlist.contains(deals[0].productId.uppercase()))
        assertFalse(watchlist.canAdd())
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        assertTrue(watchlist.canAdd())
        AppComponentHolder.userSubComponent = component.with(FreeUserTypes)

        val exported = watchlist.exportWatchlist()
        watchlist.remove(deals[0].productId)
        assertEquals(4, watchlist.size())
        assertTrue(watchlist.importWatchlist(exported))
        assertEquals(5, watchlist.size())
        assertFalse(watchlist.importWatchlist("not an export"))
    }
}
