/*
 * Keeps backup entries in an in-memory map keyed by product id, loads them once from shared
 * preferences at construction, and writes them back as one JSON string only when save runs.
 * Mutating calls change the map first: addEntry never persists, while putEntry and remove persist
 * only when asked. clear empties both the map and the stored string.
 */
package watchlist

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import model.WatchlistEntry
import model.BackupEntry
import app.prefs.putLong
import telemetry.CrashReporter
import java.util.LinkedList

class WatchlistBackup(context: Context, val gson: Gson) : WatchlistBackupStore {

    /**
     * Insertion order is the order getAll and restore return entries in, and overwriting an
     * existing key keeps its original position.
     */
    val entries: LinkedHashMap<String, BackupEntry> = LinkedHashMap()
    val prefs: SharedPreferences = context.getSharedPreferences("watchlistBackup", Context.MODE_PRIVATE)

    init {
        if (prefs.contains("wlBackup")) {
            try {
                // If parsing throws, the error is reported and the map stays empty.
                entries.putAll(gson.fromJson(prefs.getString("wlBackup", "{}"), EntriesTypeToken().type))
            } catch (e: Exception) {
                CrashReporter.recordException(e)
            }
        }
    }

    /**
     * Returns 5 when no limit has been stored.
     */
    override fun getLimit() = prefs.getLong("limit", 5L)

    override fun setLimit(limit: Long) {
        prefs.putLong("limit", limit)
    }

    override fun addEntry(watchlistEntry: WatchlistEntry) {
        val key = watchlistEntry.item.productId
        // Existing entries are updated in place; nothing is persisted here, so callers must
        // call save.
        var entry = entries[key]
        if (entry == null) {
            entry = BackupEntry(watchlistEntry)
            entries[key] = entry
        }
        // Runs for a freshly created entry as well as an existing one.
        entry.update(watchlistEntry)
    }

    override fun putEntry(watchlistEntry: WatchlistEntry, save: Boolean) {
        val entry = BackupEntry(watchlistEntry)
        // Replaces any entry already stored under the same key.
        entries[entry.key()] = entry
        if (save) {
            save()
        }
    }

    override fun remove(watchlistEntry: WatchlistEntry, save: Boolean) {
        val key = watchlistEntry.item.productId
        entries.remove(key)
        if (save)
            save()
    }

    override fun clear() {
        entries.clear()
        // Putting null removes the key, so the contains check in init skips loading next time.
        prefs.edit().putString("wlBackup", null).apply()
    }

    override fun save() {
        try {
            val backup = gson.toJson(entries)
            prefs.edit().putString("wlBackup", backup).apply()
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
    }

    /**
     * Returns a new list, so changing it leaves the map untouched.
     */
    override fun getAll(): LinkedList<BackupEntry> = LinkedList<BackupEntry>().apply {
        addAll(entries.values)
    }

    override fun isEmpty(): Boolean = entries.isEmpty()

    /**
     * Puts every backed-up entry back into the watchlist.
     */
    fun restore(watchlist: WatchlistStore) {
        // Reads from the in-memory map, so changes not yet saved are restored too.
        watchlist.addEntries(getAll().mapTo(ArrayList()) { it.watchlistEntry })
    }

    class EntriesTypeToken : TypeToken<Map<String, BackupEntry>>()
}
