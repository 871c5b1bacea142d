package app.suggestions

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import app.search.SearchRepository
import app.store.StoreItem
import app.inject.AppComponentHolder
import model.LoadState
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SearchDataSource(query: String, private val searchProvider: SearchRepository, private val state: MutableLiveData<LoadState>): PositionalDataSource<StoreItem>() {
    val query:String = query
    private val disposables = CompositeDisposable()
    /**
     * Read once, so a later region change does not affect this source.
     */
    val region: String = AppComponentHolder.countrySubComponent.region()

    fun postState(s: LoadState) {
        // Skips posting once the source is invalidated, so stale results cannot update the state.
        if(!isInvalid) state.postValue(s)
    }

    override fun invalidate() {
        // Disposed first, so pending requests stop before the parent's invalidate runs.
        disposables.dispose()
        super.invalidate()
    }

    /** The first page starts at offset 0, whatever position paging asked for. */
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<StoreItem>) {
        postState(LoadState.LOADING_INITIAL)
        disposables.add(
            searchProvider.search(query, 0, params.requestedLoadSize, region)
                .subscribe(SearchSuccessHandler<StoreItem>(this, callback), SearchErrorHandler<StoreItem>(this))
        )
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<StoreItem>) {
        postState(LoadState.LOADING_MORE)
        disposables.add(
            searchProvider.search(query, params.startPosition, params.loadSize, region)
                .subscribe(ContinualSuccessHandler<StoreItem>(this, callback), ContinualErrorHandler<StoreItem>(this))
        )
    }

}
