/*
 * A debug action that stores -1 under the "freePremiumUntil" preference key, then marks the
 * session's user as free through the user settings store.
 */
package app.actions

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.prefs.putLong

object GrantFreePremiumAction : () -> Unit {
    override fun invoke() {
        val prefs = (AppComponentHolder.appComponent as AppComponentImpl).settingsPreferences().preferences
        prefs.putLong("freePremiumUntil", -1)

        (AppComponentHolder.appComponent as AppComponentImpl).userSettingsStore().setFreeUser(true)
    }

}
