/*
 * Builds Android notifications from a NotificationType, with subclasses supplying the text, styles
 * and tap intent. buildNotification starts from NotificationHelper.createBuilder, which sets the
 * icon, color, channel, dismiss broadcast and auto-cancel. It then asks the subclass for title,
 * content intent, text and style, using one set of hooks for FreeUserTypes and another for
 * AnonymousUser. The Context comes from the app component in AppComponentHolder, and the user type
 * from its user subcomponent, so both must be set up before any notification is built. The landing
 * intents open MainActivity in a fresh task, with extras naming the screen path and the channel.
 */
package app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.notification.NotificationType
import sk.galvomex.xboxsales.MainActivity
import sk.galvomex.xboxsales.notifications.NotificationDismissReceiver
import user.AnonymousUser
import user.FreeUserTypes
import user.UserType

abstract class BaseNotificationBuilder<T : NotificationType> {


    /**
     * Shared helpers that need no builder instance; each Context here is taken from the app
     * component.
     */
    object NotificationHelper {
        /**
         * Requires AppComponentHolder.appComponent to be an AppComponentImpl, since the cast
         * throws ClassCastException otherwise.
         */
        fun getContext(): Context =
            (AppComponentHolder.appComponent as AppComponentImpl).context()

        fun createBuilder(type: NotificationType): NotificationCompat.Builder {
            val context = getContext()
            val channelId = type.channelId
            val builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(R.drawable.ic_xbox_controller)
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            val dismissIntent = Intent(context, NotificationDismissReceiver::class.java)
            dismissIntent.putExtra(
                "notification channel",
                channelId
            )
            // These dismiss intents differ only in their extras, which Intent equality ignores, so
            // using type.id as the request code is what keeps the delete PendingIntents of
            // different types apart.
            builder.setDeleteIntent(
                PendingIntent.getBroadcast(
                    context,
                    type.id,
                    dismissIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            builder.setAutoCancel(true)
            return builder
        }


        /**
         * Matches watchlistIntent except that the path extra is "deals"; FLAG_CANCEL_CURRENT
         * cancels any earlier PendingIntent with the same request code, so the newest extras are
         * the ones delivered.
         */
        fun dealsIntent(requestCode: Int, channelId: String): PendingIntent {
            val context = getContext()
            val landingIntent =
                Intent(context, MainActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK, so MainActivity becomes the
            // root of a freshly cleared task.
            landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            landingIntent.putExtra("path", "deals")
            landingIntent.putExtra(
                "from_notification",
                true
            )
            landingIntent.putExtra("notification channel", channelId)
            return PendingIntent.getActivity(
                getContext(), requestCode,
                landingIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    }


    fun buildNotification(notificationType: T): NotificationCompat.Builder {

        val userType = AppComponentHolder.userSubComponent.userType


        val builder = NotificationHelper.createBuilder(notificationType)

        // This when is used as an expression, so the compiler requires it to cover every UserType.
        // FreeUserTypes get getTitle, getBodyText and getTextStyle; AnonymousUser gets the
        // alternate title, the summary line and the inbox style.
        val title = when (userType) {
            is FreeUserTypes ->
                getTitle(notificationType)

            is AnonymousUser ->
                getAlternateTitle(notificationType)
        }
        builder.setContentTitle(title)


        builder.setContentIntent(createContentIntent(notificationType, userType))

        val defaultText = when (userType) {
            is FreeUserTypes ->
                getBodyText(notificationType)

            is AnonymousUser ->
                getSummaryLine(notificationType)
        }
        builder.setContentText(defaultText)

        val textStyle = when (userType) {
            is FreeUserTypes ->
                getTextStyle(notificationType)

            is AnonymousUser ->
                getInboxStyle(notificationType)
        }
        builder.setStyle(textStyle)

        return builder

    }

    companion object {
        fun watchlistIntent(requestCode: Int, channelId: String): PendingIntent {
            val context = NotificationHelper.getContext()
            val landingIntent = Intent(context, MainActivity::class.java)
            landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            landingIntent.putExtra("path", "watchlist")
            landingIntent.putExtra(
                "from_notification",
                true
            )
            landingIntent.putExtra("notification channel", channelId)
            return PendingIntent.getActivity(
                NotificationHelper.getContext(), requestCode,
                landingIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }


    abstract fun getTitle(notificationType: T): String
    abstract fun getAlternateTitle(notificationType: T): String

    abstract fun createContentIntent(notificationType: T, userType: UserType): PendingIntent

    abstract fun getBodyText(notificationType: T): String
    abstract fun getTextStyle(notificationType: NotificationType): NotificationCompat.BigTextStyle

    abstract fun getSummaryLine(notificationType: T): String

    abstract fun getInboxStyle(notificationType: NotificationType): NotificationCompat.InboxStyle

}
