/*
 * On click, shows the about dialog through the settings fragment's child fragment manager, then
 * logs an analytics event and a viewed item.
 */
package settings.listeners

import android.view.View
import app.settings.AboutDialog
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

internal class AboutClickListener(private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        AboutDialog().show(fragment.childFragmentManager, "AboutDialog")
        AnalyticsLogger.logEvent("open_settings_about", null)
        AnalyticsLogger.logViewItem("About")
    }
}
