package app.actions

import app.net.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Clears only the watchlist and leaves its backup alone.
 */
object ClearWatchlistAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).watchlistStore().clear()
    }
}
