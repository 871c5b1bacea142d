package theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the theme variant the settings store: 0 light, 1 dark, 2 as the system.
 */
object ThemeHolder {
    fun set(variant: Int) = AppCompatDelegate.setDefaultNightMode(
        when (variant) {
            // Any value other than 1 or 2, negatives included, gives light mode.
            1 -> AppCompatDelegate.MODE_NIGHT_YES
            2 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_NO
        }
    )
}
