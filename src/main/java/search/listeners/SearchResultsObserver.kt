package search.listeners

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.suggestions.SearchAdapter
import androidx.paging.PagedList
import app.store.StoreItem
import sk.galvomex.xboxsales.ui.search.SearchActivity
import telemetry.CrashReporter

/**
 * Observer for paged search results.
 * Updates the search results adapter and posts a delayed follow-up to the activity.
 */
class SearchResultsObserver(
    private val adapter: SearchAdapter,
    private val activity: SearchActivity
) : Observer<PagedList<StoreItem>> {

    override fun onChanged(list: PagedList<StoreItem>) {
        CrashReporter.log("SearchActivity: received results, size=${list.size}")
        adapter.submitList(list)

        // Scroll to top after a short delay
        Handler(Looper.getMainLooper()).postDelayed(
            { activity.recyclerView.scrollToPosition(0) },
            200L
        )
    }
}
