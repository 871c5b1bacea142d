package app.ui.listeners2

import android.Manifest
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.ui.dialogs.NotificationPermissionDialog
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

class DialogClickListener(private val target: Any, private val kind: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val passwordFieldHolder = target as PasswordFieldHolder
                if (passwordFieldHolder.textField != null) {
                    // The cursor position is saved because swapping the transformation method
                    // resets the selection.
                    val selection = passwordFieldHolder.textField!!.selectionEnd
                    // Toggles between masked and plain text: a password method is cleared,
                    // anything else becomes masked.
                    val transformationMethod = if (
                        passwordFieldHolder.textField?.run { this.transformationMethod is PasswordTransformationMethod } == true) {
                        null
                    } else PasswordTransformationMethod.getInstance()
                    passwordFieldHolder.textField!!.transformationMethod = transformationMethod
                    // A negative selectionEnd means no cursor, so nothing is restored.
                    if (selection >= 0) {
                        passwordFieldHolder.textField!!.setSelection(selection)
                    }
                    passwordFieldHolder.refreshState()
                }
            }
            else -> {
                val dialog = target as NotificationPermissionDialog
                val activity = dialog.c0() as MainActivity
                // The runtime notification permission exists only from Android 13, so older
                // versions just log and dismiss.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Stamped just before launching so the result can be timed against it.
                    activity.lastTimestamp = System.currentTimeMillis()
                    activity.notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                AnalyticsLogger.logEvent("permission_notification_dialog_agreed", null)
                // Dismisses in every case, even when no permission request was launched.
                dialog.k0(false, false)
            }
        }
    }
}
