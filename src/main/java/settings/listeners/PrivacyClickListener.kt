/*
 * On click, shows the privacy dialog through the host activity's fragment manager. If the fragment
 * has no activity, it neither shows the dialog nor logs the analytics event and viewed item.
 */
package settings.listeners

import android.view.View
import app.consent.PrivacyDataDialog
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

internal class PrivacyClickListener(private val fragment: SettingsFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.activity?.supportFragmentManager?.let {
            PrivacyDataDialog().show(it, "privacy")
            AnalyticsLogger.logEvent("open_settings_privacy", null)
            AnalyticsLogger.logViewItem("Privacy_settings")
        }
    }
}
