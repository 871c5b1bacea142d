package app.notification

import watchlist.WatchlistSaleItem

/**
 * Id 0 below 10 means it is shown directly, gated by the watchlist setting.
 */
class WatchlistSaleNotification(val sales: List<WatchlistSaleItem> = listOf()): NotificationType("watchlist_sale", 0)
