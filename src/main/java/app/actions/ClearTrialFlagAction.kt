package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Clears only the trial flag and leaves the premium flag as it is.
 */
object ClearTrialFlagAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).premiumManager().setTrialActive(false)
    }
}
