package app.consent2

import android.content.Context
import android.content.SharedPreferences

class SettingsPreferences(context: Context) {

    /**
     * Private store under the file name "SettingsPrefs".
     */
    @JvmField
    val settingsPrefs: SharedPreferences = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE)

    /** The same store, under the name most callers read it by. */
    val preferences: SharedPreferences get() = settingsPrefs

}
