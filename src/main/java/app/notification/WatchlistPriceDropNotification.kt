/*
 * Watchlist price-drop notification holding drops, type 1, channel "watchlist_price_drop".
 */
package app.notification

import watchlist.BuyNowPriceDropItem

class WatchlistPriceDropNotification(val drops: List<BuyNowPriceDropItem> = listOf()): NotificationType("watchlist_price_drop", 1)
