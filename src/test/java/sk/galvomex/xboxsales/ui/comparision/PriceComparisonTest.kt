/*
 * Drives PriceComparisonActivity against the test server: it saves three active countries, opens
 * the screen on the first en-us game deal, and waits until three PriceInfo rows each have a
 * positive rate. It then checks each rate against a fixed rate table, sorts through the menu,
 * takes the list held by PriceComparisonViewModel, and turns de-de off in the countries dialog.
 * The snapshot must be taken before the reload, so that the last assertion can show the reload
 * left the posted list's contents as they were.
 */
package sk.galvomex.xboxsales.ui.comparision

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.pricing.PriceComparisonViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getListAdapter
import com.afollestad.materialdialogs.list.getRecyclerView
import com.xbox_deals.sales.R
import flags.PriceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import solderix.ActiveCountryAdapter
import testing.Screens
import testing.StandInServerTest

/** The price comparison: each active country's price in the home currency, cheapest first; a country turned off drops out. */
@RunWith(RobolectricTestRunner::class)
class PriceComparisonTest : StandInServerTest() {
    @Test
    fun comparesTheActiveCountriesInTheHomeCurrencyCheapestFirst() {
        val component = AppComponentHolder.appComponent as AppComponentImpl
        // These three ids are why the waits below expect three rows, and two once de-de is
        // removed.
        component.activeCountryStoreProvider.get().save(listOf("en-us", "en-gb", "de-de"))
        // Page 0 with a page size of 1 returns one game; first() throws if the catalogue returns
        // none.
        val item = component.dealsApi().getDeals("en-us", 0, 1, "games", null).blockingGet().items.first()
        val intent = Intent(AppComponentHolder.appComponent.context(), PriceComparisonActivity::class.java)
            .putExtra("productId", item.productId).putExtra("productDetails", component.gson().toJson(item))
        val activity = Robolectric.buildActivity(PriceComparisonActivity::class.java, intent).setup().get()
        // This is a lambda, so each call reads the adapter's current list; the filter drops the
        // entries that are not PriceInfo, such as the StoreItem header.
        val rows = { activity.adapter.items.filterIsInstance<PriceInfo>() }
        // The wait checks both the count and the rates, so the assertions below only run on
        // converted rows.
        Screens.idleUntil { rows().size == 3 && rows().all { it.rate > 0 } }

        // every price is converted with the stand-in's USD rates: EUR 0.92, GBP 0.8
        val rates = mapOf("USD" to 1f, "EUR" to 0.92f, "GBP" to 0.8f)
        // For example, a row priced 46 in EUR expects a rate of 46 / 0.92 = 50, within 0.001;
        // getValue throws if any other currency appears.
        rows().forEach { assertEquals(it.item!!.priceDetails.price / rates.getValue(it.item!!.priceDetails.currencyCode), it.rate, 0.001f) }
        // single() fails if the rows carry more than one converted currency.
        assertEquals("USD", rows().map { it.convertedCurrency }.distinct().single())

        activity.onOptionsItemSelected(RoboMenuItem(R.id.sort))
        // The wait reads the adapter afresh; for example, rates [50, 40, 60] pass only once the
        // list reads [40, 50, 60].
        Screens.idleUntil { activity.adapter.items.filterIsInstance<PriceInfo>().map { it.rate } == rows().map { it.rate }.sorted() }
        assertEquals(rows().map { it.rate }.sorted(), rows().map { it.rate })
        assertTrue(activity.adapter.items.first() is app.store.StoreItem)
        // the sorted list is posted as a copy, which the reload below leaves as it was
        val posted = ViewModelProvider(activity)[PriceComparisonViewModel::class.java].listState.value!!
        // toList copies the contents as they are now, for the comparison at the end.
        val sorted = posted.toList()

        // de-de turned off in the countries dialog
        activity.onOptionsItemSelected(RoboMenuItem(R.id.countries))
        Screens.idleUntil { activity.supportFragmentManager.findFragmentByTag("countries") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("countries") as DialogFragment).dialog as MaterialDialog
        // indexOfFirst returns -1 if de-de is missing, and that breaks the scroll below.
        val position = (dialog.getListAdapter() as ActiveCountryAdapter).items.indexOfFirst { it.country.id == "de-de" }
        val list: RecyclerView = dialog.getRecyclerView()
        list.scrollToPosition(position)
        // RecyclerView binds only rows it lays out, so the test scrolls first and then waits for
        // the holder.
        Screens.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The wait again checks the count and the rates, this time after the dialog's choice
        // reloads the rows.
        Screens.idleUntil { rows().size == 2 && rows().all { it.rate > 0 } }

        // The ids are compared as sets because the order after the reload is not being checked
        // here.
        assertEquals(setOf("en-us", "en-gb"), rows().map { it.country.id }.toSet())
        assertEquals(sorted, posted)
    }
}
