package model

import app.store.StoreItem
import org.joda.time.DateTime

/**
 * One watchlist entry: the stored product with the prices and times it was added, last changed
 * and last checked at; kept in watchlist.json and in the watchlist backup.
 */
class WatchlistEntry(
    val addedAt: DateTime,
    var changedAt: DateTime,
    var checkedAt: DateTime,
    var price: Float,
    var buyNowPrice: Float,
    var previousBuyNowPrice: Float,
    var item: StoreItem
) {
    /** The buy-now price fell at the last change, and that change is less than a week old. */
    fun hasRecentPriceDrop(): Boolean =
        buyNowPrice >= 0f && buyNowPrice < previousBuyNowPrice && changedAt.isAfter(DateTime().minusDays(7))
}
