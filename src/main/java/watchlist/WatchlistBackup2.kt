package watchlist

import model.PriceChange
import model.ProductConverter
import java.util.LinkedList

/**
 * The watchlist backup: entries and the free capacity kept apart from watchlist.json.
 */
interface WatchlistBackup2 {
    fun getLimit(): Long
    fun setLimit(limit: Long)
    fun addEntry(watchlistEntry: PriceChange)
    fun putEntry(watchlistEntry: PriceChange, save: Boolean)
    fun remove(watchlistEntry: PriceChange, save: Boolean)
    fun clear()
    fun save()
    fun getAll(): LinkedList<ProductConverter>
    fun isEmpty(): Boolean
}
