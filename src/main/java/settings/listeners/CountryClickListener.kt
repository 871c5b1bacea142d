/*
 * On click, shows the country dialog through the settings fragment's child fragment manager, then
 * logs an analytics event and a viewed item.
 */
package settings.listeners

import android.view.View
import app.settings.CountryDialog
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger

internal class CountryClickListener(private val fragment: SettingsFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        CountryDialog().show(fragment.childFragmentManager, "country")
        AnalyticsLogger.logEvent("open_settings_country", null)
        AnalyticsLogger.logViewItem("Change_country")
    }
}
