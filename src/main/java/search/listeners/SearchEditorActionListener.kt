package search.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.suggestions.SearchDataSource
import app.suggestions.SearchDataSourceFactory
import app.suggestions2.SearchAdapter
import app.inject.AppComponentHolder
import di.AppComponentImpl
import n1.f0_2
import n1.u_2
import n1.w0_2
import o.c_2
import re.y0_2
import re.z0_2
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
        activity.binding!!.recyclerView.adapter = adapter
        AnalyticsLogger.logEvent("perform_search", null)

        CrashReporter.log("SearchActivity: subscribing to models state observable")
        val viewModel = activity.viewModel
        // A new observer is added on every search, bound to this query so the no-result message
        // names the term that produced it.
        viewModel.deals.observe(activity, SearchActivity.ObserverWrapper(SearchStateHandler(activity, query)))

        CrashReporter.log("SearchActivity: requesting search on model, term=$query")

        // Clean up any existing pagination loader
        viewModel.pagedLoader?.removeObservers(activity)
        // The old loader's observers are removed and its source is cleared before the new ones are
        // stored below, so stale pages cannot reach the new adapter.
        viewModel.paginationSource?.b()

        // Create new pagination source and factory
        val appComponent = AppComponentHolder.appComponent as AppComponentImpl
        val searchRepository = appComponent.searchRepositoryProvider.get()
        val dealsState = viewModel.deals
        val paginationSource = SearchDataSource(query, searchRepository, dealsState)

        // Page size 10; unset prefetch distance and initial load size take their defaults
        val configBuilder = f0_2.b_2.a_2()
        configBuilder.a = 10
        // Negative values mean the field was never set, so defaults are filled in, for example
        // prefetch 10 and initial load 30.
        if (configBuilder.b < 0) {
            configBuilder.b = 10
        }
        if (configBuilder.c < 0) {
            configBuilder.c = 30
        }
        val maxSize = configBuilder.d
        // With page size 10 and prefetch 10, a bounded max size must be at least 30; Int.MAX_VALUE
        // means no limit and skips the check.
        if (maxSize != Int.MAX_VALUE && maxSize < configBuilder.b * 2 + 10) {
            throw IllegalArgumentException(
                "Maximum size must be at least pageSize + 2*prefetchDist, pageSize=${configBuilder.a}" +
                    ", prefetchDist=${configBuilder.b}, maxSize=${configBuilder.d}"
            )
        }
        val pagingConfig = f0_2.b_2(true, 10, configBuilder.b, configBuilder.c, maxSize)

        val dataSourceFactory = SearchDataSourceFactory(paginationSource)
        val backgroundExecutor = c_2.y
        // The same background dispatcher feeds both the source wrapper and the loader, so page
        // loads run off the main thread while results are delivered on the main executor.
        val backgroundDispatcher = y0_2.a(backgroundExecutor)
        val source = n1.h_2(dataSourceFactory, backgroundDispatcher)
        val wrappedFactory = w0_2(backgroundDispatcher, source)
        val mainExecutor = c_2.x

        val pagedListLoader = u_2(
            z0_2.c,
            pagingConfig,
            wrappedFactory,
            y0_2.a(mainExecutor),
            backgroundDispatcher
        )

        viewModel.pagedLoader = pagedListLoader
        viewModel.paginationSource = paginationSource

        pagedListLoader.observe(activity, SearchResultsObserver(adapter, activity))

        return true
    }
}
