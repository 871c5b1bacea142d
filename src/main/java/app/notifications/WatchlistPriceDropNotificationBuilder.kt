/*
 * Builds the notification for watchlist price drops from the BuyNowPriceDropItem list of a
 * WatchlistPriceDropNotification. Every override casts to that type and throws ClassCastException
 * on any other. Titles depend on how many items dropped, the body is one fixed string, and the
 * inbox lists each drop as its shortened title with the old and new buy-now price. Taps open the
 * watchlist screen through the shared watchlistIntent.
 */
package app.notifications

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import kotlin.random.Random
import app.notification.NotificationType
import app.notification.WatchlistPriceDropNotification
import user.AnonymousUser
import user.FreeUserTypes
import user.UserType
import watchlist.BuyNowPriceDropItem

object WatchlistPriceDropNotificationBuilder : BaseNotificationBuilder<NotificationType>() {

    override fun getTitle(notificationType: NotificationType): String {
        notificationType as WatchlistPriceDropNotification
        // Exactly one drop picks the singular title string; any other count, zero included, picks
        // the plural one.
        val res = if (notificationType.drops.size == 1)
            R.string.notification_wl_item_drop_title
        else
            R.string.notification_wl_items_drop_title
        return (AppComponentHolder.appComponent as AppComponentImpl).context().getString(res) ?: ""
    }

    override fun getAlternateTitle(notificationType: NotificationType): String {
        notificationType as WatchlistPriceDropNotification
        val size = notificationType.drops.size
        return (AppComponentHolder.appComponent as AppComponentImpl).context().resources?.getQuantityString(
            R.plurals.notification_wl_drop_title,
            size,
            size
        ) ?: ""
    }


    override fun createContentIntent(
        notificationType: NotificationType,
        userType: UserType
    ): PendingIntent {

        notificationType as WatchlistPriceDropNotification

        // FreeUserTypes always reuse request code 1, so with FLAG_CANCEL_CURRENT each new tap
        // intent cancels the previous one. AnonymousUser gets a random code from 3000 to 4999, so
        // earlier notifications usually keep their own intent.
        val requestCode = when (userType) {
            is FreeUserTypes -> 1
            is AnonymousUser -> Random.nextInt(3000, 5000)
        }

        return watchlistIntent(
            requestCode, notificationType.channelId
        )
    }


    /**
     * Ignores its argument and returns the same resource string for every notification.
     */
    fun getWishlistBody(notificationType: WatchlistPriceDropNotification): String {
        return (AppComponentHolder.appComponent as AppComponentImpl).context()
            .getString(R.string.notification_wl_item_on_sale_drop_body) ?: ""
    }

    override fun getBodyText(notificationType: NotificationType): String {
        notificationType as WatchlistPriceDropNotification


        return getWishlistBody(notificationType)
    }

    override fun getTextStyle(notificationType: NotificationType): NotificationCompat.BigTextStyle {
        notificationType as WatchlistPriceDropNotification
        val textStyle = NotificationCompat.BigTextStyle()
        textStyle.bigText(getWishlistBody(notificationType))
        return textStyle
    }

    override fun getSummaryLine(notificationType: NotificationType): String {
        notificationType as WatchlistPriceDropNotification
        // The collapsed summary shows just the first drop in the list.
        return formatItemLine(notificationType.drops.get(0))
    }

    override fun getInboxStyle(notificationType: NotificationType): NotificationCompat.InboxStyle {
        notificationType as WatchlistPriceDropNotification

        val limit = 5
        val size = notificationType.drops.size
        // Above five drops only four get their own line, so 8 drops give four lines plus a plural
        // line for the remaining 4; five or fewer drops are all listed.
        val details = if (size > limit)
            notificationType.drops.subList(0, limit - 1)
        else
            notificationType.drops


        val style = NotificationCompat.InboxStyle()


        for (item in details) {
            style.addLine(formatItemLine(item))
        }

        val remaining = size - details.size
        if (remaining > 0) style.addLine(
            (AppComponentHolder.appComponent as AppComponentImpl).context().resources?.getQuantityString(
                R.plurals.notification_plus_more,
                remaining, remaining
            ) ?: ""
        )
        return style
    }

    private fun formatItemLine(drop: BuyNowPriceDropItem): String {
        val product = drop.watchlistEntry.item
        val entry = drop.watchlistEntry
        // The old and new prices are joined through their string forms, for example "Title: 59.99
        // -> 39.99". Titles longer than 40 characters keep only their first 40.
        val priceDropText =
            entry.previousBuyNowPrice.toString() + " -> " + entry.buyNowPrice

        val titleLen = 40
        val title = product.title
        val shortTitle =
            if (title.length > titleLen)
                title.substring(0, titleLen) else title

        return "${shortTitle}: $priceDropText"
    }


}
