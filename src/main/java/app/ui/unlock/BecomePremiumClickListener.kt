/*
 * Handles a click in one of two modes chosen by actionType. A value of 0 treats the fragment as a
 * PremiumUnlockDialog and unlocks through it. Any other value treats it as a SettingsFragment and
 * opens the premium purchase screen. The cast throws if the fragment does not match the mode.
 */
package app.ui.unlock

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

class BecomePremiumClickListener(
    private val actionType: Int,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // Dismisses first, then runs unlockAction, then logs the dialog's analyticsEvent
                // only when it is non-null.
                val dialog = fragment as PremiumUnlockDialog
                dialog.dismiss()
                dialog.unlockAction.run()
                dialog.analyticsEvent?.let { AnalyticsLogger.logEvent(it, null) }
            }
            else -> {
                val settings = fragment as SettingsFragment
                // Result returns to the settings fragment under its own requestCode.
                settings.startActivityForResult(
                    Intent(settings.requireContext(), BecomePremiumActivity::class.java),
                    settings.requestCode
                )
                // Replaces the default activity transition with a fade for the screen just
                // started.
                settings.requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                AnalyticsLogger.logEvent("open_become_premium", null)
                AnalyticsLogger.logAction("Become_premium")
            }
        }
    }
}
