package app.suggestions

import androidx.lifecycle.s_2
import app.search.SearchRepository
import app.store.StoreItem
import app.inject.AppComponentHolder
import n1.r0_2
import state.LoadState
import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2

class SearchDataSource(query: String, private val searchProvider: SearchRepository, private val state: s_2<LoadState>): r0_2<StoreItem>() {
    val query:String = query
    private val disposables = a_2()
    /**
     * Read once, so a later region change does not affect this source.
     */
    val region: String = AppComponentHolder.countrySubComponent.region()

    fun postState(s: LoadState) {
        // Skips posting when b reports true, so stale results cannot update the state.
        if(!b.get()) state.i(s)
    }

    override fun b() {
        // Disposed first, so pending requests stop before the parent's b runs.
        disposables.dispose()
        super.b()
    }

}
