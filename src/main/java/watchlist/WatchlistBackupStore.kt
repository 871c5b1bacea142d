package watchlist

import model.WatchlistEntry
import model.BackupEntry
import java.util.LinkedList

/**
 * The watchlist backup: entries and the free capacity kept apart from watchlist.json.
 */
interface WatchlistBackupStore {
    /**
     * Capacity is a Long here but an Int in WatchlistStore.
     */
    fun getLimit(): Long
    fun setLimit(limit: Long)
    fun addEntry(watchlistEntry: WatchlistEntry)
    fun putEntry(watchlistEntry: WatchlistEntry, save: Boolean)
    fun remove(watchlistEntry: WatchlistEntry, save: Boolean)
    fun clear()
    fun save()
    fun getAll(): LinkedList<BackupEntry>
    fun isEmpty(): Boolean
}
