package app.ui.listeners

import app.store.StoreItem

/**
 * Gets the bookmark (watchlist) taps of the details screen; inWatchlist is the watchlist state
 * seen at the time of the tap.
 */
interface BookmarkListener {
    fun onItemAction(item: StoreItem, inWatchlist: Boolean)
}
