package app.settings

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import app.inject.AppComponentHolder
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.xbox_deals.sales.R
import theme.ThemeHolder

/**
 * Theme picker: the chosen row index is the "themeVariant" stored in SettingsPrefs (0 light, 1 dark,
 * 2 as the system), applied at once through ThemeHolder.
 */
class ThemeDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val prefs = AppComponentHolder.appComponent.settingsPreferences().settingsPrefs
        val stored = prefs.getInt("themeVariant", -1)
        // As at start in SalesApplication: Android 9 and older have no system theme, so there
        // unset or 2 means light and the list has no "system" row; newer versions read unset as 2.
        val legacy = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
        val current = if (legacy) {
            // On old versions the list has two rows, so stored 2 or unset becomes row 0; 0 and 1
            // stay as they are.
            if (stored == -1 || stored == 2) 0 else stored
        } else {
            if (stored == -1) 2 else stored
        }
        val items = mutableListOf(getString(R.string.theme_light), getString(R.string.theme_dark))
        if (!legacy) items.add(getString(R.string.theme_system))

        return MaterialDialog(requireContext()).apply {
            title(R.string.settings_theme)
            // The row index is saved as the variant only because rows are added in the order
            // light, dark, system. Reordering items breaks that mapping.
            listItemsSingleChoice(items = items, initialSelection = current) { _, index, _ ->
                prefs.edit().putInt("themeVariant", index).apply()
                ThemeHolder.set(index)
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            cornerRadius(res = R.dimen.rounded_corner_radius)
        }
    }
}
