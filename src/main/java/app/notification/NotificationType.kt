package app.notification

/**
 * A kind of push or watchlist notification: the channel it is posted on and its id (below 10 shown
 * directly, 99 a watchlist refresh, others data messages).
 */
abstract class NotificationType(val channelId: String, val id: Int)
