/*
 * Callback that adds a watchlist slot via the app component's store.
 */
package app.watchlist

import app.inject.AppComponentHolder

object AddWatchlistSlotAction : () -> Unit {
    override fun invoke() {
        val appComponent = AppComponentHolder.appComponent

        appComponent.watchlistStore().addSlot()
    }
}
