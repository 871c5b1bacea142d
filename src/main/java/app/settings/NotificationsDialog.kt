/*
 * Shows four notification switches, seeded from settings preferences where each key defaults to
 * true when unset. The binding receives the stored values before the dialog is built; OK reads the
 * switches back and writes each boolean to the same key, while Cancel leaves preferences
 * untouched.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import app.sales.binding.SwitchesBaseBinding
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder

class NotificationsDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = SwitchesBaseBinding.inflate(LayoutInflater.from(requireContext()))
        val settings = AppComponentHolder.appComponent.settingsPreferences()
        binding.apply {
            // A default of true means a switch shows on until its key is first written.
            dealsChecked = settings.preferences.getBoolean("allowDealsNotifications", true)
            dwgChecked = settings.preferences.getBoolean("allowDwgNotifications", true)
            watchlistChecked = settings.preferences.getBoolean("allowWatchlistNotifications", true)
            nightChecked = settings.preferences.getBoolean("muteNotificationsDuringNight", true)
        }
        return MaterialDialog(requireContext()).apply {
            title(R.string.notifications)
            customView(view = binding.root, scrollable = true)
            positiveButton(android.R.string.ok) {
                // Values come from the switch views, not the bound fields, so they reflect the
                // user's toggles at the moment OK is pressed.
                val allowDeals = binding.switchDeals.isChecked
                val allowDwg = binding.switchDwg.isChecked
                val muteNotificationsDuringNight = binding.switchNight.isChecked
                val allowWatchlist = binding.switchWatchlist.isChecked
                AppComponentHolder.appComponent.settingsPreferences().preferences.apply {
                    // Each key uses its own edit and asynchronous apply, so the four writes are
                    // committed separately rather than as one batch.
                    edit().putBoolean("allowDealsNotifications", allowDeals).apply()
                    edit().putBoolean("allowDwgNotifications", allowDwg).apply()
                    edit().putBoolean("allowWatchlistNotifications", allowWatchlist).apply()
                    edit().putBoolean("muteNotificationsDuringNight", muteNotificationsDuringNight).apply()
                }
            }
            negativeButton(android.R.string.cancel)
            cornerRadius(res = R.dimen.rounded_corner_radius)
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
