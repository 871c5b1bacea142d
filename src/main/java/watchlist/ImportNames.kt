// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package watchlist

typealias WatchlistPriceDrop = watchlist.WatchlistEntryD
typealias WatchlistPriceDropItem = watchlist.WatchlistEntryD
typealias WatchlistSaleItem = watchlist.WatchlistEntryB
