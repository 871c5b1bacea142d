package sk.galvomex.xboxsales.ui.watchlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import app.inject.AppComponentHolder
import app.watchlist.fragments.EmptyWatchlistFragment
import app.watchlist.fragments.WatchlistFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xbox_deals.sales.R
import model.PriceChange
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sk.galvomex.xboxsales.MainActivity
import sk.galvomex.xboxsales.ui.textedit.EditTextActivity
import testing.Screens
import testing.StandInServerTest

/** The watchlist tab: its entries in their sections, the empty screen after the last removal, an entry edited as text, export and import. */
@RunWith(RobolectricTestRunner::class)
class WatchlistTabTest : StandInServerTest() {
    @Test
    fun showsTheEntriesBySectionAndTheEmptyScreenAfterTheLastRemoval() {
        val store = AppComponentHolder.appComponent.watchlistStore()
        val onSale = AppComponentHolder.appComponent.dealsApi().getDeals("en-us", 0, 1, "games", null).blockingGet().items.first()
        val now = DateTime()
        store.put(PriceChange(now, now, now, onSale.priceDetails.price, onSale.priceDetails.regularPrice, -1f, onSale), false)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.watchlist
        val screen = { Screens.texts(activity.window.decorView) }
        Screens.idleUntil { onSale.title in screen() }
        val shown = screen()
        assertTrue(shown.indexOf(activity.getString(R.string.watchlist_section_on_sale)) in 0 until shown.indexOf(onSale.title))

        Screens.fragments(activity).filterIsInstance<WatchlistFragment>().first().removeProduct(onSale.productId)
        Screens.idleUntil { Screens.fragments(activity).any { it is EmptyWatchlistFragment } }
        assertTrue(store.size() == 0)
        assertTrue(activity.getString(R.string.watchlist_empty) in screen())
    }

    @Test
    fun anEntryEditedAsTextIsStoredBack() {
        val store = AppComponentHolder.appComponent.watchlistStore()
        val item = AppComponentHolder.appComponent.dealsApi().getDeals("en-us", 0, 1, "games", null).blockingGet().items.first()
        val now = DateTime()
        store.put(PriceChange(now, now, now, item.priceDetails.price, item.priceDetails.regularPrice, -1f, item), false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.watchlist
        Screens.idleUntil { Screens.fragments(activity).any { it is WatchlistFragment } }

        Screens.fragments(activity).filterIsInstance<WatchlistFragment>().first().editEntry(item.productId)
        val request = shadowOf(activity).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(EditTextActivity::class.java, request.intent).setup().get()
        val text = editor.findViewById<EditText>(R.id.edit_text)
        text.setText(text.text.toString().replace(Regex("\"buyNowPrice\":\\s*[0-9.]+"), "\"buyNowPrice\": 123.0"))
        shadowOf(editor).clickMenuItem(R.id.save)
        assertTrue(editor.isFinishing)

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        Screens.idleUntil { store.find(item.productId)?.buyNowPrice == 123f }
        assertEquals(123f, store.find(item.productId)!!.buyNowPrice)
    }

    // the menu item, then the file the user picks in the document picker
    private fun pick(activity: MainActivity, item: Int, file: java.io.File) {
        shadowOf(activity).clickMenuItem(item)
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun anExportedFileImportsTheEntriesBackAndAnotherFileIsRefused() {
        val store = AppComponentHolder.appComponent.watchlistStore()
        val items = AppComponentHolder.appComponent.dealsApi().getDeals("en-us", 0, 3, "games", null).blockingGet().items
        val now = DateTime()
        items.forEach { store.put(PriceChange(now, now, now, it.priceDetails.price, it.priceDetails.regularPrice, -1f, it), false) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.watchlist
        val screen = { Screens.texts(activity.window.decorView) }
        Screens.idleUntil { screen().containsAll(items.map { it.title }) }

        val file = java.io.File.createTempFile("watchlist", ".txt")
        pick(activity, R.id.watchlist_export, file)
        assertEquals(store.exportWatchlist(), file.readText())
        val list = Screens.fragments(activity).filterIsInstance<WatchlistFragment>().first()
        items.forEach { list.removeProduct(it.productId) }
        Screens.idleUntil { Screens.fragments(activity).any { it is EmptyWatchlistFragment } }

        pick(activity, R.id.watchlist_import, file)
        Screens.idleUntil { screen().containsAll(items.map { it.title }) }
        assertTrue(screen().containsAll(items.map { it.title }))

        file.writeText("hello")
        pick(activity, R.id.watchlist_import, file)
        assertEquals(activity.getString(R.string.watchlist_import_error), ShadowToast.getTextOfLatestToast())
        assertEquals(3, store.size())
    }
}
