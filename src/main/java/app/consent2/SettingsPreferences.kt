package app.consent2

import android.content.Context
import android.content.SharedPreferences

class SettingsPreferences(context: Context) {

    /**
     * Private store under the file name "SettingsPrefs".
     */
    val settingsPrefs: SharedPreferences = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE)

}
