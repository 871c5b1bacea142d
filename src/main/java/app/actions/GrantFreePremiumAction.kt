package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl
import prefs.putLong

object GrantFreePremiumAction : () -> Unit {
    override fun invoke() {
        val prefs = (AppComponentHolder.appComponent as AppComponentImpl).settings().preferences
        // Stores -1 under "freePremiumUntil" before activating the trial, so the stored value is
        // already set when the trial turns on.
        putLong(prefs, "freePremiumUntil", -1)

        (AppComponentHolder.appComponent as AppComponentImpl).premiumManager().setTrialActive(true)
    }

}
