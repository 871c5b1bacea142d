/*
 * Deal notification for free sales. Its titles are plurals on the notification's totalCount, its
 * body is one fixed string, and a tap opens MainActivity on a path chosen by the data's
 * regularCount. Styles and the summary line come from DealsNotificationBuilder.
 */
package app.notifications

import android.app.PendingIntent
import android.content.Intent
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.notification.DataNotification
import app.notification.NotificationType
import sk.galvomex.xboxsales.MainActivity
import user.UserType

object FreeSalesNotification : DealsNotificationBuilder() {

    override fun createContentIntent(
        notificationType: NotificationType,
        userType: UserType
    ): PendingIntent {
        notificationType as DataNotification
        val regularCount = notificationType.data.regularCount
        val channelId = notificationType.channelId
        // Because the notification id is the request code, FLAG_CANCEL_CURRENT below only replaces
        // the tap intent of a notification with the same id.
        val requestCode = notificationType.id
        val context = BaseNotificationBuilder.NotificationHelper.getContext()
        // Any regular deal (regularCount > 0) opens "deals"; a notification with none opens "swg".
        val path =
            if (regularCount > 0) "deals" else "swg"

        val landingIntent =
            Intent(context, MainActivity::class.java)
        landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        landingIntent.putExtra("path", path)
        landingIntent.putExtra(
            "from_notification",
            true
        )
        landingIntent.putExtra("notification channel", channelId)
        return PendingIntent.getActivity(
            context, requestCode,
            landingIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun getTitle(notificationType: NotificationType): String {
        notificationType as DataNotification

        val data = notificationType.data
        val size = data.totalCount
        // The count is both the plural selector and the format argument, so a totalCount of 1
        // picks the singular form and inserts 1.
        return (AppComponentHolder.appComponent as AppComponentImpl).context().resources?.getQuantityString(
            R.plurals.notification_sale_title_free,
            size,
            size
        ) ?: ""
    }

    override fun getAlternateTitle(notificationType: NotificationType): String {
        notificationType as DataNotification
        val data = notificationType.data
        val size = data.totalCount
        return (AppComponentHolder.appComponent as AppComponentImpl).context().resources?.getQuantityString(
            R.plurals.notification_sale_title_prem,
            size,
            size
        ) ?: ""
    }


    override fun getBodyText(notificationType: NotificationType): String {
        // The cast only checks the type; the text is the same for every notification.
        notificationType as DataNotification
        return (AppComponentHolder.appComponent as AppComponentImpl).context()
            .getString(R.string.notification_sale_body_free) ?: ""
    }

}
