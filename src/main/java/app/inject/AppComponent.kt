package app.inject

import android.content.Context
import app.consent2.SettingsPreferences

/**
 * What the app's parts take from the application-wide component (AppComponentImpl).
 */
interface AppComponent {
    fun context(): Context

    /** The "SettingsPrefs" store (region, user type, first run, uid, notification switches ...). */
    fun settingsPreferences(): SettingsPreferences
}
