package model

/**
 * The backup's record of one watchlist entry, keyed by the entry's product id.
 */
class ProductConverter(var watchlistEntry: PriceChange) {

    fun key(): String = watchlistEntry.item.productId

    fun update(watchlistEntry: PriceChange) {
        this.watchlistEntry = watchlistEntry
    }
}
