/*
 * Drives MainActivity against the StandInServerTest server, which records each request path in
 * server.requests, and reads what the games list shows through its adapter. Each test waits with
 * Screens.idleUntil for the list to settle. The tests then check the paged requests, the
 * bottom-navigation badges, the empty screen for a filter with no matches, and that
 * ListUpdateObserver redraws a changed item.
 */
package app.deals

import app.filter.FilterSettings
import app.store.StoreItem
import app.ui.states.NoResultsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.galvomex.xboxsales.MainActivity
import testing.Screens
import testing.StandInServerTest
import java.net.URLDecoder
import placeholders.LoadingPlaceholder

/** The first tab's deal lists against the stand-in server: paging, the badges and the empty screen. */
@RunWith(RobolectricTestRunner::class)
class DealListTest : StandInServerTest() {
    private fun gamesList(activity: MainActivity) = Screens.fragments(activity).filterIsInstance<GamesDealsFragment>().first()

    /**
     * The adapter also holds non-product rows such as loading placeholders, so only StoreItem rows
     * count as shown products.
     */
    private fun shownItems(fragment: BaseDealsFragment) = fragment.adapter.items.filterIsInstance<StoreItem>()

    @Test
    fun loadsTheFirstPageThenTheNextAndBadgesTheTabsWithTheCounts() {
        // Cleared so that only the requests this screen makes are matched below.
        server.requests.clear()
        val activity = screens.open(MainActivity::class.java)
        Screens.idleUntil { Screens.fragments(activity).any { it is GamesDealsFragment } && shownItems(gamesList(activity)).size == 15 }

        // en-us has 15 games on regular sale: a page of 10, then the remaining 5 from offset 10
        val games = server.requests.filter { it.startsWith("/en-us/deals?") && "filter=games" in it }
        // The part of each request between '?' and "&filter" holds the paging, so the two pages
        // read as offsets 0 and 10 with a limit of 10.
        assertEquals(listOf("start=0&limit=10", "start=10&limit=10"), games.map { it.substringAfter('?').substringBefore("&filter") })
        // Distinct ids show that the second page appended new products and did not repeat the
        // first.
        assertEquals(15, shownItems(gamesList(activity)).map { it.productId }.distinct().size)
        // The last page is shorter than the limit, so no loading row may be left at the end of the
        // list.
        assertTrue(gamesList(activity).adapter.items.none { it is LoadingPlaceholder })

        // the badges add the counters' games and DLC: 15 + 3 regular, 5 + 3 membership
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        Screens.idleUntil { nav.getBadge(R.id.common_deals) != null }
        assertEquals(18, nav.getBadge(R.id.common_deals)!!.number)
        assertEquals(8, nav.getBadge(R.id.membership_sale)!!.number)
    }

    @Test
    fun aFilterWithNoMatchesShowsTheEmptyScreen() {
        val activity = screens.open(MainActivity::class.java)
        Screens.idleUntil { Screens.fragments(activity).any { it is GamesDealsFragment } && shownItems(gamesList(activity)).isNotEmpty() }
        val games = gamesList(activity)

        games.viewModel.setFilterSettingsLiveData(FilterSettings("", false, "No such genre", -1, -1f, -1f, -1f, -1f, ""))
        Screens.idleUntil { games.childFragmentManager.findFragmentByTag("empty") != null }

        assertTrue(games.childFragmentManager.findFragmentByTag("empty") is NoResultsFragment)
        assertTrue(shownItems(games).isEmpty())
        // Requests are URL-decoded before matching, so the check does not depend on how the
        // genre's space and the '|' separator are encoded.
        assertTrue(server.requests.any { "filter=games|genres=No such genre" in URLDecoder.decode(it, "UTF-8") })
    }

    @Test
    fun aListedProductThatChangedIsRedrawn() {
        val activity = screens.open(MainActivity::class.java)
        Screens.idleUntil { Screens.fragments(activity).any { it is GamesDealsFragment } && shownItems(gamesList(activity)).isNotEmpty() }
        val games = gamesList(activity)
        val first = shownItems(games).first()

        // The observer gets a copy of the list in which only the first product is replaced by a
        // renamed copy, and every other row is kept by identity. Any redraw therefore has to come
        // from spotting that one changed item.
        ListUpdateObserver(games).onChanged(games.adapter.items.map { if (it === first) first.copy(title = "Renamed") else it })
        Screens.idleUntil { "Renamed" in Screens.texts(games.requireView()) }
        assertTrue("Renamed" in Screens.texts(games.requireView()))
    }
}
