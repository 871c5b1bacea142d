package app.watchlist.fragments

import io.reactivex.rxjava3.functions.Consumer

/**
 * Refreshes the given fragment whenever the observed source emits.
 */
class RefreshConsumer<T>(val fragment: BaseWatchlistFragment) : Consumer<T> {

    /**
     * Called on the main thread, since the subscription observes there; the emitted value itself
     * is not used.
     */
    override fun accept(it: T) {
        fragment.refresh()
    }

}
