package watchlist.model

import model.WatchlistEntry

/**
 * What an exported watchlist holds: the capacity code (capacity times 2777) and the entries.
 */
class WatchlistExport {
    /**
     * Example: capacity 5 is stored as 13885, and capacity 0 gives 0.
     */
    var code: Long = 0
    var watchlist: LinkedHashMap<String, WatchlistEntry> = LinkedHashMap()
}
