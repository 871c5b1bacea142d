/*
 * Reports whether the app may post notifications on this device.
 */
package app.notification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.consent2.SettingsPreferences

class NotificationPermissionChecker(private val context: Context, val prefs: SettingsPreferences) {

    /**
     * Below API 33 no runtime permission exists, so this returns true. Otherwise it requires
     * POST_NOTIFICATIONS to be granted.
     */
    fun canPostNotifications(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

}
