package watchlist

import model.PriceChange

/**
 * Base of the watchlist entry kinds; holds the entry they were made from.
 */
abstract class WatchlistEntryBase(val watchlistEntry: PriceChange)
