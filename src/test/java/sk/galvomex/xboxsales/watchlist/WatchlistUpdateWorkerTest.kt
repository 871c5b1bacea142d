package sk.galvomex.xboxsales.watchlist

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import app.actions.UpdateWatchlistAction
import app.inject.AppComponentHolder
import app.usertype.AnonymousUser
import model.WatchlistEntry
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testing.Screens
import testing.StandInServerTest
import java.util.concurrent.Executors

/** The watchlist's background update, run as the debug menu's "Update watchlist" schedules it. */
@RunWith(RobolectricTestRunner::class)
class WatchlistUpdateWorkerTest : StandInServerTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Finished covers succeeded, failed and cancelled alike, so a failed run also ends the wait.
     */
    private fun finishedRuns() = WorkManager.getInstance(app).getWorkInfosByTag(WatchlistUpdateWorker::class.java.name).get()
        .count { it.state.isFinished }

    private fun runUpdate() {
        val before = finishedRuns()
        // Only constructed; the wait below relies on that enqueuing a run.
        UpdateWatchlistAction()
        // idleUntil gives up silently after about 10 s, so a run that never finishes shows up as a
        // failed assertion afterwards.
        Screens.idleUntil { finishedRuns() > before }
    }

    @Test
    fun aFallenPricePostsOnePriceDropNotificationAndAnUnchangedOneNone() {
        // a working internet connection, which the work asks for
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The work needs an internet connection, so the active network gets a validated internet
        // capability.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // what the manifest's WorkManager initializer does on a device, here on its own threads
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        val component = AppComponentHolder.appComponent
        // a premium user's notification lists the products with their prices
        AppComponentHolder.userSubComponent = component.with(AnonymousUser)
        val item = component.dealsApi().getDeals("en-us", 0, 10, "games", null).blockingGet().items.first()
        val regular = item.priceDetails.regularPrice
        val now = DateTime()
        // The stored earlier price is twice the regular price. With a regular price of 10, the
        // expected line is "Title: 20.00 -> 10.00".
        component.watchlistStore().put(WatchlistEntry(now, now, now, item.priceDetails.price, regular * 2, -1f, item), false)

        runUpdate()
        assertEquals(1, notifications.allNotifications.size)
        // Gets the notification posted with id 1, the only one expected.
        val drop = notifications.getNotification(1)
        // Joins every extra into one string, with arrays such as inbox lines joined too, so the
        // product line is found wherever the notification keeps it.
        val shown = drop.extras.keySet().joinToString(" ") { key -> drop.extras.get(key)?.let { if (it is Array<*>) it.joinToString() else it.toString() }.orEmpty() }
        assertTrue("${item.title}: ${"%.2f".format(regular * 2)} -> ${"%.2f".format(regular)}" in shown)

        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // Only the second run's requests remain to check.
        server.requests.clear()
        runUpdate()
        // The second run still queries the server, but the price is unchanged since the first run,
        // so nothing is posted.
        assertTrue(server.requests.any { "bigIds" in it })
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
