package watchlist

import model.WatchlistEntry

/**
 * Base of the watchlist entry kinds; holds the entry they were made from.
 */
abstract class WatchlistChange(val watchlistEntry: WatchlistEntry)
