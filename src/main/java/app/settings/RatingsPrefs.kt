/*
 * Opens the private preferences file that RatingPrompter reads and writes.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

class RatingsPrefs(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("RatingsPrefs", Context.MODE_PRIVATE)
}
