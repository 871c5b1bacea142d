package watchlist

import app.store.StoreItem
import io.reactivex.rxjava3.subjects.PublishSubject
import model.WatchlistEntry
import java.util.LinkedHashMap

/**
 * The user's watchlist: entries keyed by product id, the free capacity, import/export and the
 * change signal the watchlist screens follow.
 */
interface WatchlistStore {
    /**
     * LinkedHashMap keeps insertion order, so the entries follow the map's order.
     */
    fun replaceEntries(newMap: LinkedHashMap<String, WatchlistEntry>)
    fun addByProductId(pid: String)
    fun notifyChanged()
    fun refresh()
    fun contains(pid: String): Boolean
    fun removeItem(item: StoreItem)
    fun find(pid: String): WatchlistEntry?
    fun importWatchlist(importString: String): Boolean
    fun remove(pid: String)
    fun add(item: StoreItem)
    fun addSlot()
    fun put(watchlistEntry: WatchlistEntry, notify: Boolean)
    fun increaseCapacity(i: Int)
    fun clear()
    fun getEntries(): List<WatchlistEntry>
    fun size(): Int
    fun getProductIds(): List<String>

    /** Free users can add only while below their capacity; premium users always can. */
    fun canAdd(): Boolean
    fun addEntries(watchlistEntries: ArrayList<WatchlistEntry>)
    fun setCapacity(i: Int)
    fun getMaxCapacity(): Int
    /**
     * The same LinkedHashMap type that replaceEntries takes and the export holds.
     */
    fun getMap(): LinkedHashMap<String, WatchlistEntry>
    fun exportWatchlist(): String
    fun save()
    /**
     * PublishSubject: a subscriber sees only changes emitted after it subscribes, none from
     * before.
     */
    fun getChanges(): PublishSubject<Any>
}
