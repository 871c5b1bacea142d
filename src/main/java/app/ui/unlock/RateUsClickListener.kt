package app.ui.unlock

import android.view.View
import androidx.fragment.app.Fragment
import app.actions.ShareUtils
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

/**
 * actionType 0 runs the watch action of an AdUnlockDialog; other values open rating from a
 * SettingsFragment. Casts throw on a mismatched fragment.
 */
class RateUsClickListener(
    private val actionType: Int,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> (fragment as AdUnlockDialog).createWatchAction().run()
            else -> {
                val settings = fragment as SettingsFragment
                ShareUtils.rateApp(settings.requireContext())
                AnalyticsLogger.logEvent("open_settings_rate_us", null)
                AnalyticsLogger.logAction("Rate_us_settings")
            }
        }
    }
}
