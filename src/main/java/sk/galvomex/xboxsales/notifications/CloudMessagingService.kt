/*
 * Turns each incoming push into on-device notifications and keeps the push token stored.
 * onMessageReceived first reads the data payload into a SaleCatalog, picks a NotificationType by
 * its numeric type and hands it to NotificationHelper.showNotification. Afterwards, if the push
 * also has a display part, it posts a second, generic notification with that title and body, so a
 * message with both parts yields two notifications. onNewToken writes each new token to the user
 * settings store.
 */
package sk.galvomex.xboxsales.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import androidx.core.app.NotificationCompat
import app.inject.AppComponentHolder
import app.notifications.BaseNotificationBuilder
import app.logging.Logger
import com.google.firebase.messaging.RemoteMessage
import app.sales.model.SaleCatalog
import app.notification.DealListToken
import app.notification.DefaultNotification
import app.notification.GeneralNotificationForm
import app.notification.LimitIncreaseNotification
import app.notification.NotificationHelper
import app.notification.NotificationType
import app.notification.PremiumNotification
import app.notification.PriceAlertNotification
import app.notification.SaleNotification
import app.notification.WatchlistPriceDropNotification
import app.notification.WatchlistSaleNotification

class CloudMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.info("Notification received: $message")
        Logger.info(message.data.toString())
        // getNotification() rebuilds the display part from the raw bundle when the push arrived
        // without one, so later steps can read title and body.
        Logger.info(message.notification.toString())
        val data = message.data
        if (data != null) {
            val gson = AppComponentHolder.appComponent.gson()
            val saleCatalog = SaleCatalog().apply {
                // Missing keys fall back to defaults, so an empty map gives type -1 and counts of
                // 0, while a present but non-numeric value makes toInt throw.
                type = (data["type"])?.toInt() ?: -1
                goldCount = (data["gold"])?.toInt() ?: 0
                regularCount = (data["reg"])?.toInt() ?: 0
                // items is JSON parsed into the list type described by DealListToken, and both a
                // missing key and a JSON null give an empty list.
                items =
                    if (data["items"] != null) gson.fromJson(data["items"],
                        DealListToken().type
                    ) ?: listOf() else listOf()
            }
            // Only type 2 receives the parsed catalog and only type 10 reads extra keys, while a
            // missing type (-1) lands in else.
            val item : NotificationType = when (saleCatalog.type) {
                0 -> WatchlistSaleNotification()
                1 -> WatchlistPriceDropNotification()
                2 -> SaleNotification(saleCatalog)
                10 -> LimitIncreaseNotification().apply {
                    becomePremiumIncreaseTime = data["becomePremiumIncreaseTime"]
                    unlockPriceHistoryIncreaseTime = data["unlockPriceHistoryIncreaseTime"]
                    watchlistLimitIncrease = (data["watchlistLimitIncrease"])?.toInt()
                    watchlistLimitSet = (data["watchlistLimitSet"])?.toInt()
                    title = data["title"]
                    body = data["body"]
                }
                11 -> PriceAlertNotification()
                12 -> PremiumNotification()

                99 -> DefaultNotification()
                else -> DefaultNotification()
            }
            NotificationHelper.showNotification(item)
        }
        // Runs after the data branch rather than instead of it, and returns here when the push has
        // no display part.
        val notification = message.notification ?: return

        val form: NotificationCompat.Builder =
            BaseNotificationBuilder.NotificationHelper.createBuilder(GeneralNotificationForm()).apply {
                setContentTitle(notification.title)
                setContentText(notification.body)
                setContentIntent(BaseNotificationBuilder.NotificationHelper.dealsIntent(100, "other"))
            }
        // The content intent and the post both use the fixed code 100, and the intent tags its
        // source as "other".
        NotificationHelper.postNotification(form, 100)
    }

    override fun onNewToken(token: String) {
        AppComponentHolder.appComponent.userSettingsStore().setPushToken(token)
    }
}
