/*
 * Logs a "notification_dismissed" analytics event for every broadcast it receives, tagged with the
 * intent's "notification channel" extra; a null intent or a missing extra is logged with an empty
 * source.
 */
package sk.galvomex.xboxsales.notifications

import telemetry.AnalyticsLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationDismissReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val source = intent?.getStringExtra("notification channel").orEmpty()
        AnalyticsLogger.logEvent(
            "notification_dismissed",
            mapOf("source" to source)
        )
    }
}
