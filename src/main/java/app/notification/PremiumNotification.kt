package app.notification

/**
 * Push type 12: reloads the premium subscription state; nothing is shown.
 */
class PremiumNotification : NotificationType("other", 12)
