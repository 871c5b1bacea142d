/*
 * Shows NotificationPermissionDialog over MainActivity and presses each of its two buttons. The OK
 * button must make the activity request POST_NOTIFICATIONS and log an agreed event. A denial then
 * sends the user to the app's details settings page and sets returnedFromNotificationSettings. The
 * not-yet button logs the refusal and requests nothing. Analytics events are checked through log
 * lines under the FirebaseAnalytics tag.
 */
package sk.galvomex.xboxsales.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.ui.dialogs.NotificationPermissionDialog
import com.xbox_deals.sales.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sk.galvomex.xboxsales.MainActivity
import testing.OpenedScreens

/** The notification-permission prompt's two answers, as the main screen records them. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest {
    @get:Rule
    val screens = OpenedScreens()
    /**
     * Each test instance opens its own MainActivity when it is constructed.
     */
    private val activity = screens.open(MainActivity::class.java)

    private fun showPrompt(): NotificationPermissionDialog {
        val dialog = NotificationPermissionDialog()
        dialog.show(activity.supportFragmentManager, "permission")
        // Idled so that the dialog's views exist before a button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * Analytics events are read back as the messages logged under the FirebaseAnalytics tag.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun allowRequestsThePermissionAndAnImmediateDenialOpensTheAppsSettings() {
        val dialog = showPrompt()
        dialog.dialog!!.findViewById<View>(R.id.tv_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric keeps the last permission request together with its request code.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertTrue(events().any { "permission_notification_dialog_agreed" in it })

        // the system answered at once, without asking: the app's settings page is opened instead
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // The flag records that the user was sent to the settings page.
        assertTrue(activity.returnedFromNotificationSettings)
    }

    @Test
    fun notNowRecordsTheRefusalAndRequestsNothing() {
        val dialog = showPrompt()
        dialog.dialog!!.findViewById<View>(R.id.tv_not_yet).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // null means that no permission request was made at all.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(events().any { "permission_notification_dialog_not_agreed" in it })
    }
}
