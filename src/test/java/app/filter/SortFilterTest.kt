/*
 * Exercises the sort sheet end to end. applyInSheet opens the sheet through the pager's sort menu
 * item, lets the test set a sorting tile and the price slider, presses apply, and waits for a new
 * request and a refilled list. Each check then reads the last decoded games filter the server
 * received and the prices the list shows.
 */
package app.filter

import android.view.View
import app.deals.GamesDealsFragment
import app.sales.ui.TabbedListFragment
import app.store.StoreItem
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import sk.galvomex.xboxsales.MainActivity
import sk.galvomex.xboxsales.ui.view.TileView
import testing.Screens
import testing.StandInServerTest
import java.net.URLDecoder
import kotlin.math.ceil
import kotlin.math.floor

/** Sorting and filtering the first deal list through the sort sheet, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SortFilterTest : StandInServerTest() {
    private lateinit var activity: MainActivity

    private fun games() = Screens.fragments(activity).filterIsInstance<GamesDealsFragment>().first()

    private fun shownPrices() = games().adapter.items.filterIsInstance<StoreItem>().map { it.priceDetails.price }

    /**
     * Takes the last games request, decoded, and keeps only the filter value up to the next '&',
     * for example "games|sort=price:asc|price-range=4.0-20.0".
     */
    private fun lastGamesFilter() = server.requests.map { URLDecoder.decode(it, "UTF-8") }
        .last { it.startsWith("/en-us/deals?") && "filter=games" in it }.substringAfter("filter=").substringBefore("&")

    /** Opens the sheet as the sort item does, then lets [choose] set its sorting page. */
    private fun applyInSheet(choose: (SortingFilterFragment) -> Unit) {
        // The sort item belongs to the tabbed pager, so it is sent there as a menu selection.
        val pager = Screens.fragments(activity).filterIsInstance<TabbedListFragment>().first()
        pager.onOptionsItemSelected(RoboMenuItem(R.id.sort))
        Screens.idleUntil { Screens.fragments(activity).any { it is SortingFilterFragment } }
        val sheet = Screens.fragments(activity).filterIsInstance<SortFilterDialog>().first()
        choose(Screens.fragments(activity).filterIsInstance<SortingFilterFragment>().first())
        // The request count is taken before apply, so the wait below needs a new request and not
        // the one that loaded the list.
        val requestsBefore = server.requests.size
        sheet.requireView().findViewById<View>(R.id.v_apply).performClick()
        Screens.idleUntil { server.requests.size > requestsBefore && shownPrices().isNotEmpty() }
    }

    @Test
    fun aSortingAndPriceRangeReloadTheListInThatOrderAndTheDefaultsClearThem() {
        activity = screens.open(MainActivity::class.java)
        Screens.idleUntil { Screens.fragments(activity).any { it is GamesDealsFragment } && shownPrices().size == 15 }

        var low = 0f
        var high = 0f
        applyInSheet { page ->
            page.requireView().findViewById<TileView>(R.id.sorting_price_l_h).performClick()
            val slider = page.binding!!.slider
            // Two and ten steps above the slider's start, so both chosen ends lie on the slider's
            // step grid.
            low = slider.valueFrom + 2 * slider.stepSize
            high = slider.valueFrom + 10 * slider.stepSize
            slider.values = listOf(low, high)
        }
        // The range is sent floored and ceiled, so the expected text uses floor and ceil of the
        // chosen ends.
        assertEquals("games|sort=price:asc|price-range=${floor(low)}-${ceil(high)}", lastGamesFilter())
        val prices = shownPrices()
        assertEquals(prices.sorted(), prices)
        // Prices are checked against the rounded ends, which is the range the server was sent.
        assertTrue(prices.all { it >= floor(low) && it <= ceil(high) })
        // Fewer than the 15 unfiltered games shows that the range took effect.
        assertTrue(prices.size < 15)

        // Back to the default sorting with the slider's ends on the list's bounds: neither is sent.
        applyInSheet { page ->
            page.requireView().findViewById<TileView>(R.id.sorting_default).performClick()
            val slider = page.binding!!.slider
            // Slider ends at its limits count as no price filter, so together with default sorting
            // nothing but "games" is sent.
            slider.values = listOf(slider.valueFrom, slider.valueTo)
        }
        assertEquals("games", lastGamesFilter())
        assertEquals(15, shownPrices().size)
        // Checks that the view model's own filter state also reads as unfiltered, not only the
        // request.
        assertFalse(games().viewModel.filterState.settings().isFiltered())
    }
}
