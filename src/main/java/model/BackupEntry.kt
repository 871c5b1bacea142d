package model

/**
 * The backup's record of one watchlist entry, keyed by the entry's product id.
 */
class BackupEntry(var watchlistEntry: WatchlistEntry) {

    /**
     * Read from the current entry on each call, so update can change the key.
     */
    fun key(): String = watchlistEntry.item.productId

    fun update(watchlistEntry: WatchlistEntry) {
        this.watchlistEntry = watchlistEntry
    }
}
