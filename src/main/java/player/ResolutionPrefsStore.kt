/*
 * Opens the app-private "ResolutionPrefs" shared preferences file that holds the resolution
 * setting.
 */
package player

import android.content.Context
import android.content.SharedPreferences

class ResolutionPrefsStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("ResolutionPrefs", Context.MODE_PRIVATE)
}
