/*
 * Reacts to each edit of the search field by putting the suggestion adapter on screen and starting
 * a suggestion request for the current text. Each edit disposes the request held in the view
 * model's job field before storing a new one, so only the latest request stays live. Results
 * arrive through SuggestionLoadConsumer. Queries under the minimum length only post an empty list.
 */
package search.listeners

import io.reactivex.rxjava3.internal.observers.BiConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import android.text.Editable
import android.text.TextWatcher
import app.suggestions.SuggestionLoadConsumer
import store.common.model.Country
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import sk.galvomex.xboxsales.ui.search.SearchActivity
import telemetry.CrashReporter

/**
 * Text watcher for the search input field.
 * Triggers suggestion loading when text changes and switches to suggestions adapter if needed.
 */
class SearchTextWatcher(private val activity: SearchActivity) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // The editable is asserted non-null; a null value throws here before any work is done.
        editable!!
        val isAllowSuggestions = activity.allowSuggestions
        val suggestionModelIsNotNull = activity.suggestionViewModel != null
        CrashReporter.log("SearchActivity: changed term: $editable, isAllowSuggestions=$isAllowSuggestions, suggestionModelIsNotNull=$suggestionModelIsNotNull")

        // If suggestions are allowed, switch to suggestions adapter
        if (activity.allowSuggestions) {
            val binding = activity.binding
            // Compared by reference, so the adapter is only swapped when another adapter, such as
            // a search results adapter, is showing.
            if (binding.recyclerView.adapter != activity.suggestionAdapter) {
                CrashReporter.log("SearchActivity: changing to suggestion")
                binding.recyclerView.adapter = activity.suggestionAdapter
            }
        }

        val viewModel = activity.suggestionViewModel
        if (viewModel != null) {
            val countryComponent = AppComponentHolder.countrySubComponent
            val country: Country = countryComponent.country()
            val query = editable.toString()

            // Disposing the earlier request keeps its response from reaching the consumer after
            // the newer query starts.
            viewModel.job?.dispose()

            val appComponent = AppComponentHolder.appComponent as AppComponentImpl
            val productApi = appComponent.productApiProvider.get()

            // A query shorter than the minimum length clears the
            // suggestions instead of calling the API.
            if (query.length >= viewModel.minQueryLength) {
                CrashReporter.log("SuggestionViewModel: Starting to load suggestions: query=$query, region=${country.id}, productType=null")
                // No observeOn is applied, so the consumer is called on an IO thread, not the main
                // thread.
                val single = productApi.autoSuggest(
                    query, country.code, country.id, null
                ).subscribeOn(Schedulers.io())
                val consumer = SuggestionLoadConsumer<Any, Any>(viewModel, query, country, null)
                val disposable = BiConsumerSingleObserver(consumer)
                single.subscribe(disposable)
                viewModel.job = disposable
            } else {
                CrashReporter.log("SuggestionViewModel: Not loading suggestions yes, not enough characters: ${query.length}")
                // postValue hands the empty list to the main thread, where SuggestionsObserver
                // receives it.
                viewModel.suggestions.postValue(emptyList())
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
