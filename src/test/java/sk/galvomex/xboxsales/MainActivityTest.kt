/*
 * Opens MainActivity through the screens helper over the test server and walks the four tabs of
 * the bottom navigation. Each switch is followed by an idleUntil on text that only the new tab
 * shows, because content loads asynchronously, and the assertion after it checks the full set of
 * labels.
 */
package sk.galvomex.xboxsales

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xbox_deals.sales.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Screens
import testing.StandInServerTest

/** The start: SalesApplication from the manifest, then MainActivity with its four tabs over the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : StandInServerTest() {
    @Test
    fun showsTheFirstTabsDealsAndSwitchesTabs() {
        val activity = screens.open(MainActivity::class.java)
        // A lambda, so each call collects the texts currently under the decor view.
        val screen = { Screens.texts(activity.window.decorView) }
        // en-us's regular sale in the stand-in data, biggest discount first
        Screens.idleUntil { "Microsoft Flight Simulator" in screen() }
        assertTrue(screen().containsAll(listOf("Deals", "Games", "Add-ons", "Microsoft Flight Simulator")))

        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        // Setting selectedItemId switches the tab as a tap would.
        nav.selectedItemId = R.id.membership_sale
        Screens.idleUntil { "Ori and the Will of the Wisps" in screen() }
        assertTrue(screen().containsAll(listOf("Member deals", "Ori and the Will of the Wisps")))

        nav.selectedItemId = R.id.watchlist
        // An empty watchlist shows the watchlist_empty string.
        Screens.idleUntil { activity.getString(R.string.watchlist_empty) in screen() }
        assertTrue(activity.getString(R.string.watchlist_empty) in screen())

        nav.selectedItemId = R.id.settings
        // The settings tab is recognised by its Country label.
        Screens.idleUntil { "Country" in screen() }
        assertTrue(screen().containsAll(listOf("Settings", "Country", "About")))
    }
}
