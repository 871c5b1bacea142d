/*
 * Logs the declined-notification event and then dismisses the dialog; the host activity must be a
 * MainActivity, or the cast throws first.
 */
package app.ui.dialogs

import android.view.View

import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

/**
 * on notification not agreed click listener
 */
class NotAgreedClickListener(val mDialog: NotificationPermissionDialog) : View.OnClickListener {

  override fun  onClick(v: View) {
    val activity = mDialog.requireActivity() as MainActivity
    AnalyticsLogger.logEvent("permission_notification_dialog_not_agreed", null)
    mDialog.dismiss()
  }
}
