/*
 * Watchlist sale notification holding sales, type 0, channel "watchlist_sale".
 */
package app.notification

import watchlist.PriceDropItem

class WatchlistSaleNotification(val sales: List<PriceDropItem> = listOf()): NotificationType("watchlist_sale", 0)
