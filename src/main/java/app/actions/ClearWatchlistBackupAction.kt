package app.actions

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

/**
 * Clears only the watchlist's backup and leaves the watchlist alone.
 */
object ClearWatchlistBackupAction : () -> Unit {
    /**
     * The backup store is fetched through its provider on each call, not held.
     */
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).watchlistBackupProvider.get().clear()
    }
}
