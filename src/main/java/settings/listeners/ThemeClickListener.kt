/*
 * On click, shows the theme dialog through the settings fragment's child fragment manager, then
 * logs an analytics event and a viewed item.
 */
package settings.listeners

import android.view.View
import app.settings.ThemeDialog
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

internal class ThemeClickListener(private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        ThemeDialog().show(fragment.childFragmentManager, "ThemeDialog")
        AnalyticsLogger.logEvent("open_settings_theme", null)
        AnalyticsLogger.logViewItem("Theme_settings")
    }
}
