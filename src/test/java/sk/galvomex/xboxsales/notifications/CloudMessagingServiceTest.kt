/*
 * Feeds RemoteMessage bundles straight into CloudMessagingService.onMessageReceived and inspects
 * what Robolectric's notification manager recorded. The data's type selects the kind of
 * notification, and the tests read id 2 for sale pushes and id 0 for watchlist pushes. The allow
 * switches in SettingsPrefs, written before a push arrives, suppress both kinds. The sale
 * notification's content intent leads to MainActivity and its delete intent to
 * NotificationDismissReceiver.
 */
package sk.galvomex.xboxsales.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.OpenedScreens
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sk.galvomex.xboxsales.MainActivity

/** Pushes as the messaging service receives them: the notifications posted, the switches, the tap. */
@RunWith(RobolectricTestRunner::class)
class CloudMessagingServiceTest {
    @get:Rule
    val screens = OpenedScreens()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the system notification manager records each posted notification by id.
     */
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Robolectric creates the service through its lifecycle once per test instance.
     */
    private val service = Robolectric.setupService(CloudMessagingService::class.java)

    private fun receive(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra in the message bundle, which forms the push's data.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }))
        // Idling lets posting work queued on the main looper finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A sale push with a count of regular deals, a count of gold deals and a JSON array of items
     * under short keys.
     */
    private val salePush = arrayOf(
        "type" to "2", "reg" to "2", "gold" to "0",
        "items" to """[{"t":"Gears 5","pid":"9ngam01","p":7.49,"rp":29.99},{"t":"Starfield","pid":"9ngam02","p":11.24,"rp":14.99}]"""
    )

    private fun title(id: Int) = notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    @Test
    fun saleAndWatchlistPushesPostTheirNotifications() {
        receive(*salePush)
        receive("type" to "0")

        // A reg of 2 yields the count of 2 in the title.
        assertEquals("2 new deals in the store", title(2))
        assertEquals("Tap to see the new deals.", notifications.getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Games on your watchlist are on sale", title(0))
    }

    @Test
    fun aSwitchedOffKindPostsNothing() {
        // Both switches are turned off before the pushes arrive.
        app.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("allowDealsNotifications", false).putBoolean("allowWatchlistNotifications", false).commit()

        receive(*salePush)
        receive("type" to "0")

        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun tappingTheSaleNotificationOpensItsTabAndDismissingItIsRecorded() {
        // No regular deals, 3 gold deals and no items.
        receive("type" to "2", "reg" to "0", "gold" to "3", "items" to "[]")

        // savedIntent is the intent that the PendingIntent wraps.
        val tap = shadowOf(notifications.getNotification(2).contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        val activity = screens.open(MainActivity::class.java, tap)
        // no regular deals in the push, so the membership tab opens
        assertEquals(R.id.membership_sale, activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)

        // The delete intent targets NotificationDismissReceiver, which the test calls directly.
        val dismissal = shadowOf(notifications.getNotification(2).deleteIntent).savedIntent
        assertEquals(NotificationDismissReceiver::class.java.name, dismissal.component!!.className)
        NotificationDismissReceiver().onReceive(app, dismissal)
        // The receiver logs a notification_dismissed event that names the sale kind, and the test
        // reads it from the FirebaseAnalytics log tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "notification_dismissed" in it.msg && "sale" in it.msg })
    }
}
