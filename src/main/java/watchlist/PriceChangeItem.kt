package watchlist

import model.WatchlistEntry

/**
 * Adds no members; all behaviour comes from WatchlistChange with the given entry.
 */
class PriceChangeItem(watchlistEntry: WatchlistEntry) : WatchlistChange(watchlistEntry) {}
