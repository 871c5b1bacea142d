package app.notification

import watchlist.WatchlistPriceDropItem

/**
 * Id 1 below 10 means it is shown directly, gated by the watchlist setting.
 */
class WatchlistPriceDropNotification(val drops: List<WatchlistPriceDropItem> = listOf()): NotificationType("watchlist_price_drop", 1)
