/*
 * Uses the app component as SalesApplication builds it, with the StandInServerTest server behind
 * the deals API, to check the watchlist store and the currency-rates cache. The watchlist tests
 * add products fetched from that server. The cache tests count server requests to tell a network
 * fetch from a file read, and one test deletes the shared preferences folder before opening
 * WatchlistProps.
 */
package app.inject

import android.os.Looper
import app.usertype.AnonymousUser
import model.WatchlistEntry
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Screens
import testing.StandInServerTest
import watchlist.WatchlistProps
import java.io.File

/** What the app component, as SalesApplication builds it, gives: the watchlist (free capacity, premium) and the currency-rates cache. */
@RunWith(RobolectricTestRunner::class)
class AppComponentWatchlistTest : StandInServerTest() {
    /**
     * A getter, so each use reads the holder's current component.
     */
    private val component get() = AppComponentHolder.appComponent

    @Test
    fun freeCapacityHoldsThenPremiumLiftsIt() {
        val deals = component.dealsApi().getDeals("en-us", 0, 6, "games", null).blockingGet().items
        val watchlist = component.watchlistStore()
        // Adds only while canAdd allows, so the resulting size shows where the free capacity
        // stops: at five.
        deals.take(5).forEach { if (watchlist.canAdd()) watchlist.add(it) }
        // Drains work that adding may post to the main looper before counting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, watchlist.size())
        // The store is looked up with the upper-cased id from the server.
        assertTrue(watchlist.contains(deals[0].productId.uppercase()))
        assertFalse(watchlist.canAdd())
        // Switching only the user sub-component to AnonymousUser makes canAdd true again on the
        // same store, without removing any entry.
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        assertTrue(watchlist.canAdd())
    }

    @Test
    fun currencyRatesAreFetchedOnceThenReadFromTheFileCache() {
        val rates = component.currencyRates().getExchangeRates("USD").blockingGet()
        assertEquals(0.92f, rates.getRate("EUR")!!.getRate())
        assertTrue(component.currencyRates().resolveFile("USD").exists())
        // The count is kept to show that the second read below makes no request.
        val requests = server.requests.size
        // a new cache (as after a restart) reads the file while the rates are within their two days
        val again = app.files.CurrencyRatesCache().getExchangeRates("USD").blockingGet()
        assertEquals(0.92f, again.getRate("EUR")!!.getRate())
        assertEquals(requests, server.requests.size)
    }

    @Test
    fun aRefreshKeepsWhenEachProductWasAddedAndTheProductsNotAnswered() {
        val watchlist = component.watchlistStore()
        val item = component.dealsApi().getDeals("en-us", 0, 1, "games", null).blockingGet().items.single()
        val then = DateTime().minusDays(30)
        // All three timestamps are 30 days back, so a later checkedAt proves the refresh reached
        // this entry. put with false does not notify.
        watchlist.put(WatchlistEntry(then, then, then, 1f, 2f, 3f, item), false)
        // A product id the server does not know; the refresh has to keep this entry rather than
        // drop it.
        watchlist.put(WatchlistEntry(then, then, then, 1f, 2f, 3f, item.copy(productId = "9NOSUCH")), false)
        watchlist.refresh()
        Screens.idleUntil { watchlist.find(item.productId)!!.checkedAt.isAfter(then) }

        assertEquals(then, watchlist.find(item.productId)!!.addedAt)
        assertEquals(2, watchlist.size())
        assertTrue(watchlist.contains("9NOSUCH"))
    }

    @Test
    fun watchlistPropsOpenOnAFreshInstallWithNoPreferencesFolder() {
        val context = RuntimeEnvironment.getApplication()
        File(context.applicationInfo.dataDir, "shared_prefs").deleteRecursively()
        assertEquals(0L, WatchlistProps(context).prefs.getLong("limit", 0L))
    }

    @Test
    fun aRatesFileThatIsNoRateTableIsFetchedAgain() {
        // The file holds a JSON array instead of a rate table. The cache must not use it, so it
        // fetches again and returns the server's rates.
        component.currencyRates().resolveFile("USD").apply { parentFile!!.mkdirs() }.writeText("[]")
        val rates = app.files.CurrencyRatesCache().getExchangeRates("USD").blockingGet()
        assertEquals(0.92f, rates.getRate("EUR")!!.getRate())
    }
}
