package watchlist

import model.PriceChange

/**
 * Adds no members; all behaviour comes from WatchlistEntryBase with the given entry.
 */
class WatchlistEntryA(watchlistEntry: PriceChange) : WatchlistEntryBase(watchlistEntry) {}
