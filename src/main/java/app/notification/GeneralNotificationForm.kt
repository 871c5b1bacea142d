package app.notification

/**
 * The general notification a push's notification payload shows, id 100 on the "other" channel.
 */
class GeneralNotificationForm : NotificationType("other", 100)
