/*
 * Opens the watchlist preferences, reusing any existing shared_prefs file whose name contains
 * "WatchlistProps".
 */
package watchlist

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class WatchlistProps(context: Context) {

    val prefs: SharedPreferences

    init {
        val path = File(context.applicationInfo.dataDir, "shared_prefs")
        // The ".xml" suffix is dropped to get the preferences name. A missing directory or no
        // match falls back to "WatchlistProps".
        val filename = path.listFiles()?.find { it.name.contains("WatchlistProps") }?.name
            ?.replace(".xml", "")
        prefs =
            context.getSharedPreferences(filename ?: "WatchlistProps", Context.MODE_PRIVATE)
    }
}
