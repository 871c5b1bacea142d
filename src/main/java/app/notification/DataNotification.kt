/*
 * Base for notifications carrying a SaleCatalog, forwarding channel and type upward.
 */
package app.notification

import app.sales.model.SaleCatalog

abstract class DataNotification(type: Int, val data: SaleCatalog, channelId: String): NotificationType(channelId, type)
