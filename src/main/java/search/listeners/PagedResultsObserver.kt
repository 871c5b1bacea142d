package search.listeners

import androidx.lifecycle.Observer
import app.suggestions.SearchAdapter
import androidx.paging.PagedList
import app.store.StoreItem

/**
 * Observer for paged product results.
 * Hands each new paged list to the search adapter.
 */
class PagedResultsObserver(private val adapter: SearchAdapter) : Observer<PagedList<StoreItem>> {

    override fun onChanged(list: PagedList<StoreItem>) {
        // Each new paged list replaces the adapter's contents; nothing is merged here.
        adapter.submitList(list)
    }
}
