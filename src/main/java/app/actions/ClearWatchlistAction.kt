package app.actions

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

/**
 * Clears only the watchlist and leaves its backup alone.
 */
object ClearWatchlistAction : () -> Unit {
    /**
     * The cast throws ClassCastException when the component is not AppComponentImpl.
     */
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).watchlistStore().clear()
    }
}
