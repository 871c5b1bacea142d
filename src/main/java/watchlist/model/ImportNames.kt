// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package watchlist.model

typealias WatchlistEntry = model.PriceChange
