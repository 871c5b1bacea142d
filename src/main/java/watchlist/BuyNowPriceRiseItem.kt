package watchlist

import model.WatchlistEntry

/**
 * Adds no members; all behaviour comes from WatchlistChange with the given entry.
 */
class BuyNowPriceRiseItem(watchlistEntry: WatchlistEntry) : WatchlistChange(watchlistEntry) {}
