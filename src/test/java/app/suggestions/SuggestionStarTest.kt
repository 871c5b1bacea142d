/*
 * Drives SearchActivity's suggestion list against the test server and checks that the star on the
 * first row adds that row's product to the app component's watchlist store. The capacity test
 * fills the store up to WatchlistManager's capacity and expects the premium dialog instead of an
 * add. It then follows the dialog's other-method link, watches the ad and cycles the activity
 * through pause and resume so that the pending add is carried out. Waits use Screens.idleUntil
 * because the results and the store updates arrive asynchronously.
 */
package app.suggestions

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.inject.AppComponentHolder
import app.inject.UserComponentImpl
import app.usertype.FreeUserTypes
import com.xbox_deals.sales.R
import model.WatchlistEntry
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import sk.galvomex.xboxsales.ui.search.SearchActivity
import testing.Screens
import testing.StandInServerTest

/** The star on a suggestion: it watches the product; at the free capacity it offers premium or an ad, and the ad's slot takes the product. */
@RunWith(RobolectricTestRunner::class)
class SuggestionStarTest : StandInServerTest() {
    private fun suggestionsFor(query: String): ActivityController<SearchActivity> {
        // A free user is installed before the activity is built, so the watchlist has a capacity
        // and ads are offered.
        AppComponentHolder.userSubComponent = UserComponentImpl(FreeUserTypes)
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.etInput).setText(query)
        // Setting the text starts the search, and the helper returns only once a first row is
        // bound.
        Screens.idleUntil { activity.recyclerView.findViewHolderForAdapterPosition(0) != null }
        return controller
    }

    private fun firstRow(activity: SearchActivity) =
        (activity.recyclerView.findViewHolderForAdapterPosition(0) as SuggestionViewHolder).binding

    /**
     * The row's leftIcon is the star that is clicked.
     */
    private fun star(activity: SearchActivity) = firstRow(activity).leftIcon.performClick()

    @Test
    fun aStarredSuggestionIsWatched() {
        val activity = suggestionsFor("halo").get()
        val store = AppComponentHolder.appComponent.watchlistStore()
        val productId = activity.suggestionAdapter.items[0].getProductId()
        star(activity)
        // The test waits on the store itself because the add completes after the click returns.
        Screens.idleUntil { store.contains(productId) }

        assertTrue(store.contains(productId))
        // selected is compared with true because it is nullable, as the setSelected(null) in the
        // next test shows.
        assertEquals(true, firstRow(activity).selected)
    }

    @Test
    fun aStarOnARowWithNoSelectedStateWatchesTheProduct() {
        val activity = suggestionsFor("halo").get()
        val store = AppComponentHolder.appComponent.watchlistStore()
        val productId = activity.suggestionAdapter.items[0].getProductId()
        // A null state must count as not watched, so the click adds the product instead of
        // removing it.
        firstRow(activity).setSelected(null)   // shown as not watched
        star(activity)
        Screens.idleUntil { store.contains(productId) }
        assertTrue(store.contains(productId))
    }

    @Test
    fun atTheFreeCapacityTheAdsSlotTakesTheProduct() {
        val store = AppComponentHolder.appComponent.watchlistStore()
        // Deals fetched synchronously from the server supply real items to fill the watchlist
        // with.
        val items = AppComponentHolder.appComponent.dealsApi().getDeals("en-us", 0, 20, "games", null).blockingGet().items
        val now = DateTime()
        val controller = suggestionsFor("gears")
        val activity = controller.get()
        // Titles with the query's prefix are skipped, so the product about to be starred is not
        // already stored. Exactly capacity entries are put.
        items.filter { !it.title.startsWith("Gears") }.take((store as watchlist.WatchlistManager).getCapacity()).forEach {
            // Each entry takes the item's current and regular prices and uses the same timestamp
            // for all three dates.
            store.put(WatchlistEntry(now, now, now, it.priceDetails.price, it.priceDetails.regularPrice, -1f, it), false)
        }
        val productId = activity.suggestionAdapter.items[0].getProductId()
        star(activity)
        // At capacity the star opens the premium dialog instead of adding, and the store must
        // still lack the product.
        Screens.idleUntil { activity.supportFragmentManager.findFragmentByTag("WatchlistPremiumDialog") != null }
        val premium = activity.supportFragmentManager.findFragmentByTag("WatchlistPremiumDialog") as DialogFragment?
        assertFalse(store.contains(productId))
        assertTrue(premium != null)

        // the other way: one more slot for a watched ad
        premium!!.dialog!!.findViewById<TextView>(R.id.tvOtherMethod).performClick()
        // Screens.watchAd completes the ad shown by the dialog tagged WatchlistAdDialog.
        Screens.watchAd(activity, "WatchlistAdDialog")
        // The reward only raises pendingWatchlistAdd on the activity, and the product is not
        // stored yet.
        Screens.idleUntil { activity.pendingWatchlistAdd }
        // The pause and resume cycle is what turns the pending flag into the actual put.
        controller.pause().resume()
        Screens.idleUntil { store.contains(productId) }

        assertTrue(store.contains(productId))
    }
}
