/*
 * Handles a click by actionType. A value of 0 dismisses a PremiumUnlockDialog, where this listener
 * serves as the close view. Any other value shares the app from a SettingsFragment and logs the
 * action. The cast throws when the fragment does not match the mode.
 */
package app.ui.unlock

import android.view.View
import androidx.fragment.app.Fragment
import com.xbox_deals.sales.R
import app.actions.unicodeWrap
import app.actions.ShareUtils
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

class ShareAppClickListener(
    private val actionType: Int,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> (fragment as PremiumUnlockDialog).dismiss()
            else -> {
                val settings = fragment as SettingsFragment
                val appName = settings.getString(R.string.app_name)
                // App name is bidi-wrapped before being formatted into the subject string.
                val subject = settings.resources.getString(R.string.share_app_subject, appName.unicodeWrap())
                // Subject and text both come from the settings fragment's resources and context,
                // and go to ShareUtils.share together.
                val text = ShareUtils.getShareText(settings.requireContext())
                ShareUtils.share(settings.requireContext(), subject, text)
                AnalyticsLogger.logEvent("open_settings_share", null)
                AnalyticsLogger.logAction("Share_app")
            }
        }
    }
}
