package search.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.suggestions.SearchDataSource
import app.suggestions.SearchDataSourceFactory
import app.suggestions.SearchAdapter
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import sk.galvomex.xboxsales.ui.search.SearchActivity
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

/**
 * Listener for keyboard search action (IME_ACTION_SEARCH, etc.).
 * Performs the actual product search and sets up paged results.
 */
class SearchEditorActionListener(
    private val activity: SearchActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        CrashReporter.log("SearchActivity: getting action from editor: actionId=$actionId")

        // Only these four IME actions start a search; any other action returns false so the
        // default editor handling still runs.
        val isSearchAction = actionId == EditorInfo.IME_ACTION_GO ||
                             actionId == EditorInfo.IME_ACTION_SEARCH ||
                             actionId == EditorInfo.IME_ACTION_SEND ||
                             actionId == EditorInfo.IME_ACTION_DONE

        if (!isSearchAction) {
            return false
        }

        CrashReporter.log("SearchActivity: going to perform search")
        val query = view.text.toString()
        CrashReporter.log("SearchActivity: performing search query=$query")

        // A fresh adapter for each search keeps rows from an earlier query out of the new results.
        val adapter = SearchAdapter()
        activity.binding.recyclerView.adapter = adapter
        AnalyticsLogger.logEvent("perform_search", null)

        CrashReporter.log("SearchActivity: subscribing to models state observable")
        val viewModel = activity.viewModel
        // The earlier search's observer goes first, so only this search's handler reacts.
        viewModel.loadState.removeObservers(activity)
        // A new observer is added on every search, bound to this query so the no-result message
        // names the term that produced it.
        viewModel.loadState.observe(activity, SearchActivity.ObserverWrapper(SearchStateHandler(activity, query)))

        CrashReporter.log("SearchActivity: requesting search on model, term=$query")

        // Clean up any existing pagination loader
        viewModel.pagedLoader?.removeObservers(activity)
        // The old loader's observers are removed and its source is cleared before the new ones are
        // stored below, so stale pages cannot reach the new adapter.
        viewModel.paginationSource?.invalidate()

        // Create new pagination source and factory
        val appComponent = AppComponentHolder.appComponent as AppComponentImpl
        val searchRepository = appComponent.searchRepositoryProvider.get()
        val loadState = viewModel.loadState
        val paginationSource = SearchDataSource(query, searchRepository, loadState)

        // Page size 10; unset prefetch distance and initial load size take their defaults
        // (prefetch 10, initial load 30), with placeholders for the rows not loaded yet.
        val pagingConfig = PagedList.Config.Builder().setPageSize(10).build()

        val dataSourceFactory = SearchDataSourceFactory(paginationSource)
        // Pages load on paging's background executor and are delivered on the main thread.
        val pagedListLoader = LivePagedListBuilder(dataSourceFactory, pagingConfig).build()

        viewModel.pagedLoader = pagedListLoader
        viewModel.paginationSource = paginationSource

        pagedListLoader.observe(activity, SearchResultsObserver(adapter, activity))

        return true
    }
}
