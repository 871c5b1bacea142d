package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl
import prefs.putLong

object GrantFreePremiumAction : () -> Unit {
    override fun invoke() {
        val prefs = (AppComponentHolder.appComponent as AppComponentImpl).settings().preferences
        // Stores -1 under "freePremiumUntil", which ends any free premium, before the free user
        // type is saved.
        putLong(prefs, "freePremiumUntil", -1)

        (AppComponentHolder.appComponent as AppComponentImpl).userSettingsStore().setFreeUser(true)
    }

}
