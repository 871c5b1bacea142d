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
import model.WatchlistEntry
import app.store.StoreItem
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
    /**
     * A getter, so the store is looked up in whatever component AppComponentHolder holds at each
     * use, not once when the test object is built.
     */
    private val store get() = AppComponentHolder.appComponent.watchlistStore()

    /** The first deals put on the watchlist, then the main screen opened on the watchlist tab. */
    private fun watchlistTabWith(count: Int): Pair<List<StoreItem>, MainActivity> {
        val items = AppComponentHolder.appComponent.dealsApi().getDeals("en-us", 0, count, "games", null).blockingGet().items
        val now = DateTime()
        // The entries are stored before the activity opens, so the tab's first load already finds
        // them.
        items.forEach { store.put(WatchlistEntry(now, now, now, it.priceDetails.price, it.priceDetails.regularPrice, -1f, it), false) }
        val activity = screens.open(MainActivity::class.java)
        // Setting the selected item switches tabs as a tap on the watchlist item would.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.watchlist
        return items to activity
    }

    @Test
    fun showsTheEntriesBySectionAndTheEmptyScreenAfterTheLastRemoval() {
        val (items, activity) = watchlistTabWith(1)
        val onSale = items.single()
        val screen = { Screens.texts(activity.window.decorView) }
        Screens.idleUntil { onSale.title in screen() }
        val shown = screen()
        // The header must come before the title: with the header at index 2 and the title at 3, 2
        // is in 0 until 3 and passes. A missing header gives -1 and fails.
        assertTrue(shown.indexOf(activity.getString(R.string.watchlist_section_on_sale)) in 0 until shown.indexOf(onSale.title))

        // The reference is kept after the fragment is replaced, so a late showToast can be sent to
        // it below.
        val list = Screens.fragments(activity).filterIsInstance<WatchlistFragment>().first()
        list.removeProduct(onSale.productId)
        Screens.idleUntil { Screens.fragments(activity).any { it is EmptyWatchlistFragment } }
        // The removal must reach the store, not only the screen.
        assertTrue(store.size() == 0)
        assertTrue(activity.getString(R.string.watchlist_empty) in screen())
        // a late result's toast, asked for by the list that was replaced, is skipped
        val toasts = ShadowToast.shownToastCount()
        list.showToast(R.string.watchlist_import_error)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun anEntryEditedAsTextIsStoredBack() {
        val (items, activity) = watchlistTabWith(1)
        val item = items.single()
        Screens.idleUntil { Screens.fragments(activity).any { it is WatchlistFragment } }

        // editEntry starts the editor for a result; the shadow records that request instead of
        // launching it.
        Screens.fragments(activity).filterIsInstance<WatchlistFragment>().first().editEntry(item.productId)
        val request = shadowOf(activity).nextStartedActivityForResult
        // The editor is built by hand with the recorded intent, as the system would start it, so
        // it receives the entry's text.
        val editor = Robolectric.buildActivity(EditTextActivity::class.java, request.intent).setup().get()
        val text = editor.findViewById<EditText>(R.id.edit_text)
        // Rewrites only the JSON price value, for example "buyNowPrice": 19.99 becomes 123.0. If
        // the field is absent, the text stays unchanged and the final assertion fails.
        text.setText(text.text.toString().replace(Regex("\"buyNowPrice\":\\s*[0-9.]+"), "\"buyNowPrice\": 123.0"))
        shadowOf(editor).clickMenuItem(R.id.save)
        assertTrue(editor.isFinishing)

        // Robolectric does not route results between activities built separately, so the editor's
        // result intent is handed to MainActivity here.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        // The edited entry is written back asynchronously, so the test waits for the stored price
        // to change.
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
        // Three entries, so the export and the import must carry more than one.
        val (items, activity) = watchlistTabWith(3)
        val screen = { Screens.texts(activity.window.decorView) }
        Screens.idleUntil { screen().containsAll(items.map { it.title }) }

        val file = java.io.File.createTempFile("watchlist", ".txt")
        pick(activity, R.id.watchlist_export, file)
        // The file must hold exactly what the store exports when asked directly.
        assertEquals(store.exportWatchlist(), file.readText())
        val list = Screens.fragments(activity).filterIsInstance<WatchlistFragment>().first()
        // The fragment is looked up once; removing every entry should replace it with the empty
        // screen.
        items.forEach { list.removeProduct(it.productId) }
        Screens.idleUntil { Screens.fragments(activity).any { it is EmptyWatchlistFragment } }

        pick(activity, R.id.watchlist_import, file)
        Screens.idleUntil { screen().containsAll(items.map { it.title }) }
        assertTrue(screen().containsAll(items.map { it.title }))

        // Text that is not an exported watchlist: the import must be refused with the error toast
        // and must leave the three restored entries untouched.
        file.writeText("hello")
        pick(activity, R.id.watchlist_import, file)
        assertEquals(activity.getString(R.string.watchlist_import_error), ShadowToast.getTextOfLatestToast())
        assertEquals(3, store.size())
    }
}
