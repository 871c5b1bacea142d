/*
 * Checks search against the test server's catalogue. In the UI tests, typing into etInput feeds
 * suggestionAdapter, and the editor's search action switches the list to a paged SearchAdapter
 * whose loaded items are read after idling. The paging test skips the activity: it calls
 * SearchDataSource with the repository from AppComponentImpl and collects pages through callbacks.
 */
package sk.galvomex.xboxsales.ui.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.store.StoreItem
import app.suggestions.SearchDataSource
import app.suggestions.SearchAdapter
import com.xbox_deals.sales.R
import model.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Screens
import testing.StandInServerTest

/** Search against the stand-in catalogue: suggestions while typing, a search's pages, no results. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : StandInServerTest() {
    private fun openSearch(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    @Test
    fun typingTwoLettersShowsTheCataloguesSuggestions() {
        val activity = openSearch()
        // Two letters are enough to ask for suggestions.
        activity.findViewById<EditText>(R.id.etInput).setText("fo")
        Screens.idleUntil { activity.suggestionAdapter.itemCount > 0 }

        val titles = activity.suggestionAdapter.items.map { it.getTitle() }
        // The titles are compared as a list, so their order as shown is checked too.
        assertEquals(listOf("Forza Horizon 5", "Forza Motorsport", "Forza Horizon 5: Hot Wheels"), titles)
        // This is an identity check: while typing, the list shows the suggestion adapter itself.
        assertTrue(activity.recyclerView.adapter === activity.suggestionAdapter)

        // a tapped suggestion opens its details
        Screens.idleUntil { activity.recyclerView.findViewHolderForAdapterPosition(0) != null }
        activity.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        // The product id extra must be that of the tapped suggestion.
        assertEquals(activity.suggestionAdapter.items[0].getProductId(), details.getStringExtra("productId"))


        // one letter clears them again
        activity.findViewById<EditText>(R.id.etInput).setText("f")
        // With one letter the suggestions are emptied.
        Screens.idleUntil { activity.suggestionAdapter.itemCount == 0 }
        assertEquals(0, activity.suggestionAdapter.itemCount)
    }

    @Test
    fun aSearchShowsItsResultsAndAQueryWithoutAnyTellsSo() {
        val activity = openSearch()
        val input = activity.findViewById<EditText>(R.id.etInput)
        input.setText("forza")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // currentList may be null or hold null placeholders; filterNotNull and orEmpty leave only
        // loaded items.
        val results = { (activity.recyclerView.adapter as SearchAdapter).currentList?.filterNotNull().orEmpty() }
        Screens.idleUntil { results().size == 3 }
        assertEquals(setOf("Forza Horizon 5", "Forza Motorsport", "Forza Horizon 5: Hot Wheels"), results().map { it.title }.toSet())
        assertEquals(LoadState.DONE_INITIAL, activity.viewModel.loadState.value)

        input.setText("no such game")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.idleUntil { activity.viewModel.loadState.value == LoadState.NO_ITEMS }
        // Screens.texts gathers the visible texts; the message is formatted with the searched
        // term.
        assertTrue(activity.getString(R.string.search_no_result, "no such game") in Screens.texts(activity.window.decorView))
        // only the latest search watches the state, so no earlier term's message comes back
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        assertEquals(1, (observers.get(activity.viewModel.loadState) as androidx.arch.core.internal.SafeIterableMap<*, *>).size())
    }

    @Test
    fun theSecondPageFollowsTheFirst() {
        val repository = (AppComponentHolder.appComponent as AppComponentImpl).searchRepositoryProvider.get()
        val state = MutableLiveData<LoadState>()
        // An empty query with its own state LiveData, which the second wait reads.
        val source = SearchDataSource("", repository, state)
        var first: List<StoreItem> = emptyList()
        // -1 marks that the initial load has not answered yet, so the wait can tell when it has.
        var total = -1
        // Start 0, load size 10, page size 10, placeholders enabled.
        source.loadInitial(PositionalDataSource.LoadInitialParams(0, 10, 10, true), object : PositionalDataSource.LoadInitialCallback<StoreItem>() {
            override fun onResult(data: List<StoreItem>, position: Int, totalCount: Int) { first = data; total = totalCount }
            // This overload does not set total, so if it were used, the wait on total would never
            // end.
            override fun onResult(data: List<StoreItem>, position: Int) { first = data }
        })
        Screens.idleUntil { total >= 0 }
        var second: List<StoreItem> = emptyList()
        // Start 10 with a load size of 10 asks for items 10 to 19.
        source.loadRange(PositionalDataSource.LoadRangeParams(10, 10), object : PositionalDataSource.LoadRangeCallback<StoreItem>() {
            override fun onResult(data: List<StoreItem>) { second = data }
        })
        Screens.idleUntil { second.isNotEmpty() && state.value == LoadState.DONE }
        // 24 in total means pages 0–9 and 10–19 are full, and 20–23 would hold the remaining four.
        assertEquals(24, total)
        assertEquals(10, first.size)
        assertEquals(10, second.size)
        // The two pages must share no product id.
        assertTrue(first.map { it.productId }.intersect(second.map { it.productId }.toSet()).isEmpty())
        assertEquals(LoadState.DONE, state.value)
    }
}
