package app.notification

/**
 * Push type 99 or an unknown type: id 99 starts a one-off watchlist update.
 */
class DefaultNotification : NotificationType("other", 99)
