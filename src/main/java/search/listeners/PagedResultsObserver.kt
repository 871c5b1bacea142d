package search.listeners

import androidx.lifecycle.Observer
import app.suggestions2.SearchAdapter
import n1.f0_2

/**
 * Observer for paged product results.
 * Hands each new paged list to the search adapter.
 */
class PagedResultsObserver(private val adapter: SearchAdapter) : Observer<f0_2<Any>> {

    override fun onChanged(list: f0_2<Any>) {
        // Each new paged list replaces the adapter's contents; nothing is merged here.
        adapter.b(list)
    }
}
