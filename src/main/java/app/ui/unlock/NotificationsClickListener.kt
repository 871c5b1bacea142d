/*
 * Handles a click by actionType. A value of 0 closes an AdUnlockDialog and asks its host to open
 * the premium screen. Any other value shows the notifications settings dialog from a
 * SettingsFragment and logs it. A fragment of the wrong type makes the cast throw.
 */
package app.ui.unlock

import android.view.View
import androidx.fragment.app.Fragment
import app.settings.NotificationsDialog
import app.watchlist.BaseRewardActivity
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

class NotificationsClickListener(
    private val actionType: Int,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val dialog = fragment as AdUnlockDialog
                dialog.dismiss()
                val activity = dialog.requireActivity()
                // A host that is not a BaseRewardActivity gets only the dismissal.
                if (activity is BaseRewardActivity) {
                    activity.openPremiumScreen()
                }
            }
            else -> {
                val settings = fragment as SettingsFragment
                NotificationsDialog().show(settings.parentFragmentManager, "NotificationsDialogFragment")
                AnalyticsLogger.logEvent("open_settings_notification", null)
                AnalyticsLogger.logAction("Notifications_settings")
            }
        }
    }
}
