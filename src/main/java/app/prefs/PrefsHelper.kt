@file:JvmName("PrefsHelper")

package app.prefs

import android.content.SharedPreferences

/**
 * Stores one long value asynchronously (apply), as every preference writer in the app does.
 */
fun SharedPreferences.putLong(key: String, value: Long) {
    // apply updates memory at once and writes to disk in the background, reporting no failure.
    edit().putLong(key, value).apply()
}
