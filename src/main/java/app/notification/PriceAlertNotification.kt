package app.notification

/**
 * Push type 11: refreshes the watchlist's prices; nothing is shown.
 */
class PriceAlertNotification : NotificationType("other", 11)
