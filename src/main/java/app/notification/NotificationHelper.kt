/*
 * Decides whether and how a NotificationType becomes a visible notification, scheduled background
 * work or a data refresh. showNotification first applies per-type user preferences, then picks a
 * builder by subtype, then routes on the type's id. Ids below 10 are posted through
 * postNotification and logged to analytics. Id 99 enqueues a WatchlistUpdateWorker, and other ids
 * are dispatched by subtype to stores or the profile repository. postNotification moves night-time
 * notifications to the "silent" channel, which createChannels registers along with the others on
 * Android O and later, so channel setup has to happen before posting.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.notifications.BaseNotificationBuilder
import app.notifications.FreeSalesNotification
import app.notifications.WatchlistPriceDropNotificationBuilder
import app.notifications.WatchlistSaleNotificationBuilder
import telemetry.AnalyticsLogger
import telemetry.CrashReporter
import org.joda.time.DateTime
import sk.galvomex.xboxsales.watchlist.WatchlistUpdateWorker
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

object NotificationHelper {

    /**
     * Posts the built notification under the given id, silencing it during the night
     * when the user has asked for that.
     */
    @SuppressLint("MissingPermission")
    fun postNotification(builder: NotificationCompat.Builder, id: Int) {
        // Settings and context come from the global AppComponentHolder, which must hold an
        // AppComponentImpl or this cast throws.
        val appComponentImpl = AppComponentHolder.appComponent as AppComponentImpl
        val prefs = appComponentImpl.settingsPreferences().settingsPrefs
        // Night muting is on unless the user turned it off, because the preference defaults to
        // true.
        val muteDuringNight = prefs.getBoolean("muteNotificationsDuringNight", true)

        val currentHour = DateTime().hourOfDay
        // 7 AM - 9 PM
        val isItNight = currentHour < 7 || currentHour > 21
        if (muteDuringNight && isItNight) {
            // Clearing sound and vibration on the builder covers devices before O. From O onward
            // the channel's settings decide, which is why the channel is switched to "silent" as
            // well.
            builder.setSound(null)
            val vibrationPattern = LongArray(0)
            builder.setVibrate(vibrationPattern)
            builder.setChannelId("silent")
        }
        val notification = builder.build()
        // Any exception from getting the context or from notify is reported to CrashReporter and
        // not rethrown, so showNotification still goes on to log its analytics.
        try {
            val context = appComponentImpl.context()
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
    }

    fun showNotification(type: NotificationType) {
        val appComponent = AppComponentHolder.appComponent as AppComponentImpl
        val settingsPrefs = appComponent.settingsPreferences()

        // Each preference defaults to true, so a missing setting allows the notification. Subtypes
        // not listed here skip this check entirely.
        when (type) {
            is WatchlistSaleNotification -> {
                val allowNotification = settingsPrefs
                    .settingsPrefs.getBoolean(
                        "allowWatchlistNotifications", true
                    )
                if (!allowNotification)
                    return
            }
            is WatchlistPriceDropNotification -> {
                val allowNotification = settingsPrefs
                    .settingsPrefs.getBoolean(
                        "allowWatchlistNotifications", true
                    )
                if (!allowNotification)
                    return
            }
            is SaleNotification -> {
                val saleCatalog = type.data
                // Either half can allow it. For example, regularCount 0, goldCount 3 and
                // allowDwgNotifications false means both halves are false, so nothing is shown.
                val allowNotification = (saleCatalog.regularCount > 0 && settingsPrefs
                    .settingsPrefs.getBoolean(
                        "allowDealsNotifications", true)) ||
                        (saleCatalog.goldCount > 0 && settingsPrefs
                                .settingsPrefs.getBoolean(
                                    "allowDwgNotifications", true))
                if (!allowNotification)
                    return
            }
        }

        // The builder is chosen by subtype before the id routing below, so it is built even on
        // paths that end in work or refreshes.
        val builder: NotificationCompat.Builder = if (type is WatchlistSaleNotification)
            WatchlistSaleNotificationBuilder.instance.buildNotification(type)
        else if (type is WatchlistPriceDropNotification)
            WatchlistPriceDropNotificationBuilder.buildNotification(type)
        else if (type is SaleNotification)
            FreeSalesNotification.buildNotification(type)
        else {
            NotificationCompat.Builder(appComponent.context(), "")
        }
        val id = type.id
        // Ids below 10 are posted under that same id, so a new notification with the same id
        // replaces the earlier one.
        if (id < 10) {
            postNotification(builder, id)

            // The source joins channel and id; for example, channel "sale" with id 2 gives
            // "sale_2".
            val source = "${type.channelId}_$id"
            AnalyticsLogger.logEvent(
                "notification_showed", mapOf("source" to source))
            val eventName = when (type) {
                is WatchlistSaleNotification -> "notification_showed_watchlist_sale"
                is WatchlistPriceDropNotification -> "notification_showed_watchlist_drop"
                is SaleNotification -> "notification_showed_sale"
                else -> ""
            }
            AnalyticsLogger.logEvent(eventName, null)
        } else if (id == 99) {
            val context = appComponent.context()
            val constraints = Constraints(
                requiredNetworkType = NetworkType.CONNECTED,
                requiresCharging = false,
                requiresDeviceIdle = false,
                requiresBatteryNotLow = false,
                requiresStorageNotLow = false,
                contentTriggerUpdateDelayMillis = -1L,
                contentTriggerMaxDelayMillis = -1L,
                contentUriTriggers = setOf())
            val workRequest: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<WatchlistUpdateWorker>()
                    .setConstraints(constraints)
                    .build()
            WorkManager.getInstance(context).enqueue(workRequest)
        } else {
            when (type) {
                is LimitIncreaseNotification -> {
                    // The payload always reaches the user settings store. A notification follows
                    // only when a title or body is present.
                    appComponent.userSettingsStore().handlePush(type.payload)
                    if (type.title != null || type.body != null) {
                        // The content intent comes from dealsIntent with this id and channel, and
                        // BigTextStyle lets a long body expand.
                        val notificationBuilder = BaseNotificationBuilder.NotificationHelper.createBuilder(type)
                        notificationBuilder.setContentIntent(BaseNotificationBuilder.NotificationHelper.dealsIntent(id, type.channelId))
                        notificationBuilder.setContentTitle(type.title)
                        notificationBuilder.setContentText(type.body)
                        val bigText = NotificationCompat.BigTextStyle()
                        bigText.bigText(type.body)

                        notificationBuilder.setStyle(bigText)
                        postNotification(notificationBuilder, id)
                    }
                }
                is PriceAlertNotification -> {
                    // Price alerts and premium changes show nothing here; they only refresh their
                    // data sources.
                    appComponent.watchlistStore().refresh()
                }
                is PremiumNotification -> {
                    appComponent.profileRepo().refresh()
                }
            }
        }
    }

    fun createChannels(context: Context) {
        // NotificationChannel exists only from API 26, so older devices have nothing to register.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return
        val notificationManager = NotificationManagerCompat.from(context)
        // Each pair is a channel id and its user-visible name, all created at default importance.
        arrayOf(
            Pair("watchlist_sale", "Watchlist sales"),
            Pair("watchlist_price_drop", "Watchlist price drops"),
            Pair("sale", "General sales"),
            Pair("free_game", "Games with gold"),
            Pair("other", "Other types of notifications")
        ).forEach {
            val channel = NotificationChannel(
                it.first,
                it.second,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(channel)
        }

        // The silent channel has no sound and an empty vibration pattern. postNotification
        // switches to it at night.
        val channel = NotificationChannel(
            "silent",
            "Silent channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setSound(null, null)
        val vibrationPattern = LongArray(0)
        channel.vibrationPattern = vibrationPattern
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(channel)
    }

}
