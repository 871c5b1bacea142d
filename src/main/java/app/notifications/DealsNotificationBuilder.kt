/*
 * Supplies the collapsed summary, the big-text style and the inbox style for deal notifications
 * whose type is a DataNotification, and leaves titles, body text and the tap intent to subclasses.
 * Each final override casts its argument to DataNotification, so any other NotificationType throws
 * ClassCastException.
 */
package app.notifications

import androidx.core.app.NotificationCompat
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.notification.DataNotification
import app.notification.NotificationType
import app.sales.model.SaleItem

abstract class DealsNotificationBuilder : BaseNotificationBuilder<NotificationType>() {

    final override fun getTextStyle(notificationType: NotificationType): NotificationCompat.BigTextStyle {
        notificationType as DataNotification
        val textStyle = NotificationCompat.BigTextStyle()
        textStyle.bigText(getBodyText(notificationType))

        return textStyle
    }

    final override fun getSummaryLine(notificationType: NotificationType): String {
        notificationType as DataNotification
        val data = notificationType.data
        // An empty item list gives an empty summary instead of reaching get(0).
        return if (data.items.isEmpty())
            ""
        else
            formatItemLine(
                data.items.get(0)
            )
    }

    final override fun getInboxStyle(notificationType: NotificationType): NotificationCompat.InboxStyle {
        notificationType as DataNotification
        val data = notificationType.data
        val limit = 5
        val size = data.items.size
        // With more than five items only four get a line. For example, 7 items with a totalCount
        // of 10 give four lines plus a plural line for 10 - 4 = 6 more, because the overflow count
        // uses totalCount rather than the list size.
        val details = if (size > limit)
            data.items.subList(0, limit - 1)
        else
            data.items


        val style = NotificationCompat.InboxStyle()

        for (item in details) {
            style.addLine(formatItemLine(item))
        }

        val remaining = data.totalCount - details.size
        if (remaining > 0)
            style.addLine(
                (AppComponentHolder.appComponent as AppComponentImpl).context().resources.getQuantityString(
                    R.plurals.notification_plus_more,
                    remaining, remaining
                )
            )
        return style
    }

    companion object {

        /**
         * Cuts the title to its first 45 characters, adding no ellipsis, and appends the discount;
         * a 50-character title at 30 becomes 45 characters followed by ": 30%".
         */
        fun formatItemLine(info: SaleItem): String {
            val titleLen = 45
            return "${if (info.title.length > titleLen) info.title.substring(
                0,
                titleLen
            ) else info.title}: ${info.discountPercent}%"
        }


    }


}
