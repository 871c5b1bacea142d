package app.ui.listeners

import android.Manifest
import android.os.Build
import android.view.View
import app.ui.dialogs.NotificationPermissionDialog
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

/**
 * The OK button of NotificationPermissionDialog. kind is not read: its other value (0) was a text
 * field's password toggle, a part of the material library.
 */
class DialogClickListener(private val target: Any, private val kind: Int): View.OnClickListener {

    override fun onClick(v: View) {
        val dialog = target as NotificationPermissionDialog
        val activity = dialog.requireActivity() as MainActivity
        // The runtime notification permission exists only from Android 13, so older
        // versions just log and dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Stamped just before launching so the result can be timed against it.
            activity.lastTimestamp = System.currentTimeMillis()
            activity.notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        AnalyticsLogger.logEvent("permission_notification_dialog_agreed", null)
        // Dismisses in every case, even when no permission request was launched.
        dialog.dismiss()
    }
}
