package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Clears only the premium flag and leaves the trial state as it is.
 */
object ClearPremiumFlagAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).premiumManager().setPremium(false)
    }
}
