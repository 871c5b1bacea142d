/*
 * Builds the title, body, inbox lines and tap intent for a notification listing watchlist items on
 * sale, filling in the hooks of BaseNotificationBuilder. Each override casts its NotificationType
 * to WatchlistSaleNotification, so any other type throws ClassCastException. Strings come from the
 * app context reached through AppComponentHolder. The summary line and each inbox line share
 * formatItemLine, and a single shared builder is exposed as the companion's instance field.
 */
package app.notifications

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import app.inject.AppComponentHolder
import app.notification.NotificationType
import app.notification.WatchlistSaleNotification
import app.usertype.AnonymousUser
import app.usertype.FreeUserTypes
import app.usertype.UserType
import com.xbox_deals.sales.R
import kotlin.random.Random
import watchlist.WatchlistChange

class WatchlistSaleNotificationBuilder: BaseNotificationBuilder<NotificationType>() {
    override fun createContentIntent(notificationType: NotificationType, userType: UserType): PendingIntent {
        val notification = notificationType as WatchlistSaleNotification
        // The request id passed to watchlistIntent is 1 for FreeUserTypes and a random value from
        // 99 to 1999 for AnonymousUser, since nextInt excludes its upper bound; as a when
        // expression with no else, these two cases must cover every UserType.
        val id = when (userType) {
            FreeUserTypes -> 1
            AnonymousUser -> Random.nextInt(99, 2000)
        }
        return watchlistIntent(id, notification.channelId)
    }

    override fun getTextStyle(notificationType: NotificationType): NotificationCompat.BigTextStyle {
        val notification = notificationType as WatchlistSaleNotification
        val style = NotificationCompat.BigTextStyle()
        style.bigText(getBigText(notification))
        return style
    }

    override fun getSummaryLine(notificationType: NotificationType): String {
        val notification = notificationType as WatchlistSaleNotification
        // Only the first sale is shown, so sales must not be empty or this throws
        // IndexOutOfBoundsException.
        return formatItemLine(notification.sales[0])
    }

    override fun getInboxStyle(notificationType: NotificationType): NotificationCompat.InboxStyle {
        val notification = notificationType as WatchlistSaleNotification

        val elements = notification.sales
        // A list of up to 5 gets one line per sale; a longer one shows only 4, so 7 sales give 4
        // item lines plus a plural line counting the other 3.
        val items = if (elements.size > 5)
            elements.subList(0, 4)
        else
            elements
        val style = NotificationCompat.InboxStyle()
        for (sale in items) {
            style.addLine(formatItemLine(sale))
        }
        // summarize the items that did not get their own line
        val rest = elements.size - items.size
        // rest is positive only when more than 5 sales were cut down to 4.
        if (rest > 0) {
            style.addLine(
                AppComponentHolder.appComponent.context()
                    .resources?.getQuantityString(R.plurals.notification_plus_more,
                        rest,
                        rest) ?: ""
            )
        }
        return style
    }

    override fun getTitle(notificationType: NotificationType): String {
        val notification = notificationType as WatchlistSaleNotification
        // Exactly one sale picks the singular title; every other count, zero included, picks the
        // plural one.
        return AppComponentHolder.appComponent.context().getString(if (notification.sales.size == 1)
            R.string.notification_wl_item_on_sale_title
        else
            R.string.notification_wl_items_on_sale_title
        ) ?: ""
    }

    override fun getAlternateTitle(notificationType: NotificationType): String {
        // plural title with the number of items on sale
        val notification = notificationType as WatchlistSaleNotification
        val items = notification.sales
        // The sale count is both the plural quantity and the format argument, and an empty string
        // stands in when resources is null.
        return AppComponentHolder.appComponent.context()
            .resources?.getQuantityString(
                R.plurals.notification_wl_sale_title,
                items.size,
                items.size
            ) ?: ""
    }

    override fun getBodyText(notificationType: NotificationType): String {
        val notification = notificationType as WatchlistSaleNotification
        return getBigText(notification)
    }

    companion object {
        /**
         * Titles are cut to their first 45 characters, so a 50-character title at 30% off becomes
         * its first 45 characters followed by ": 30%".
         */
        fun formatItemLine(item: WatchlistChange): String {
            val product = item.watchlistEntry.item
            val title = if (product.title.length > 45) {
                product.title.substring(0, 45)
            } else {
                product.title
            }
            return "$title: ${product.priceDetails.discountPercentage}%"
        }

        @JvmField
        val instance = WatchlistSaleNotificationBuilder()

        /**
         * The notification is not read; every call returns the same resource string.
         */
        fun getBigText(notification: WatchlistSaleNotification): String {
            return AppComponentHolder.appComponent.context().getString(
                R.string.notification_wl_item_on_sale_drop_body
            ) ?: ""
        }
    }
}
