/*
 * Hands each new suggestion list to the suggestion adapter. It then shows or hides the no-results
 * text from the input length and whether the list is empty, acting only while the suggestion
 * adapter is showing.
 */
package search.listeners

import android.view.View
import androidx.lifecycle.Observer
import app.actions.BidiWrap
import app.suggestions.SuggestionEntryAdapter
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.search.SearchActivity
import telemetry.AnalyticsLogger
import telemetry.CrashReporter

/**
 * Observer for suggestion list changes.
 * Updates the suggestions adapter with new data.
 */
class SuggestionsObserver(private val activity: SearchActivity) : Observer<List<Any>> {

    override fun onChanged(list: List<Any>) {
        CrashReporter.log("SearchActivity: received suggested products: ${list.size}")

        val adapter = activity.suggestionAdapter
        adapter.setSuggestions(list)

        val binding = activity.binding
        val currentText = binding.etInput.text
        // Counts the field's current text, not the query the list was fetched for. For example, a
        // list fetched for "ab" arriving while the field holds "a" takes the short-input branch.
        val charactersEntered = currentText.length

        // Show "no suggestions" message when user typed enough chars but got no results
        if (charactersEntered > 1 && list.isEmpty()) {
            if (binding.recyclerView.adapter is SuggestionEntryAdapter) {
                CrashReporter.log("SearchActivity: showing no suggestions message for term: ${binding.etInput.text}")
                binding.tvNoResults.visibility = View.VISIBLE
                binding.tvNoResults.text = activity.getString(
                    R.string.search_no_suggestions,
                    BidiWrap.unicodeWrap(binding.etInput.text)
                )
                AnalyticsLogger.logEvent("suggestions_empty", mapOf("characters_count" to charactersEntered))
            }
        } else if (binding.recyclerView.adapter is SuggestionEntryAdapter &&
                   (charactersEntered < 2 || list.isNotEmpty())) {
            binding.tvNoResults.visibility = View.GONE
            AnalyticsLogger.logEvent("suggestions_view", mapOf("characters_count" to charactersEntered))
            CrashReporter.log("SearchActivity: nu of char is less then 2")
        }
    }
}
