package model

import app.store.StoreItem
import org.joda.time.DateTime as Timestamp

/**
 * One watchlist entry: the stored product with the prices and times it was added, last changed
 * and last checked at; kept in watchlist.json and in the watchlist backup.
 */
class PriceChange(
    val addedAt: Timestamp,
    val changedAt: Timestamp,
    val checkedAt: Timestamp,
    val price: Float,
    val buyNowPrice: Float,
    val previousBuyNowPrice: Float,
    val item: StoreItem
)
