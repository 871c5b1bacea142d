package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Makes the user premium for this process only; the stored user type stays as it is.
 */
object ClearPremiumFlagAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).userSettingsStore().setPremiumUser(false)
    }
}
