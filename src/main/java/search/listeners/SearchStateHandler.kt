/*
 * Turns each load-state value of one search into view changes. When the first page starts loading,
 * the skeleton and list appear and the no-results text hides. When it ends, the skeleton hides
 * again. An empty result shows a message naming the query.
 */
package search.listeners

import android.view.View
import app.actions.BidiWrap
import com.xbox_deals.sales.R
import model.LoadState
import sk.galvomex.xboxsales.ui.search.SearchActivity
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

/**
 * Observer for search request state changes.
 * Shows/hides loading UI based on the current state of the search request.
 */
class SearchStateHandler(
    private val activity: SearchActivity,
    private val query: String
) : (LoadState?) -> Unit {

    override fun invoke(state: LoadState?) {
        CrashReporter.log("SearchActivity: received state=$state")

        // A null state and any state not listed fall through to the empty branch, leaving the
        // views as they are.
        when (state) {
            LoadState.LOADING_INITIAL -> {
                val binding = activity.binding
                binding.tvNoResults.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                // The skeleton is looked up by id on each change; if the layout has no such view,
                // the call does nothing.
                activity.findViewById<View>(R.id.skeleton)?.visibility = View.VISIBLE
            }

            LoadState.ERROR_INITIAL,
            LoadState.DONE_INITIAL -> {
                activity.findViewById<View>(R.id.skeleton)?.visibility = View.GONE
            }

            LoadState.NO_ITEMS -> {
                activity.findViewById<View>(R.id.skeleton)?.visibility = View.GONE
                val binding = activity.binding
                // Uses the query captured when this handler was created, not the field's current
                // text, wrapped with BidiWrap before it goes into the message.
                binding.tvNoResults.text = activity.getString(
                    R.string.search_no_result,
                    BidiWrap.unicodeWrap(query)
                )
                binding.tvNoResults.visibility = View.VISIBLE
                AnalyticsLogger.logEvent("search_no_results", null)
            }

            else -> { /* do nothing */ }
        }
    }
}
