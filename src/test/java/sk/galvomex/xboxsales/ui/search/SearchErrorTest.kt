/*
 * Opens SearchActivity while the test server runs, then stops the server and submits "forza"
 * through the editor's search action. It waits for the view model's load state to reach
 * ERROR_INITIAL. The server is stopped only after setup(), so the search is the request that meets
 * it.
 */
package sk.galvomex.xboxsales.ui.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.xbox_deals.sales.R
import model.LoadState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screens
import testing.StandInServerTest

/** A search while the catalogue does not answer ends in the initial error state, with no results. */
@RunWith(RobolectricTestRunner::class)
class SearchErrorTest : StandInServerTest() {
    @Test
    fun aSearchTheCatalogueFailsEndsInItsErrorState() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        server.stop()
        val input = activity.findViewById<EditText>(R.id.etInput)
        input.setText("forza")
        // The search action, not the typed text, starts the search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.idleUntil { activity.viewModel.loadState.value == LoadState.ERROR_INITIAL }

        assertEquals(LoadState.ERROR_INITIAL, activity.viewModel.loadState.value)
    }
}
