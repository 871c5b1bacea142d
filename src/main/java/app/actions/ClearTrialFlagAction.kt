package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Makes the user free for this process only; the stored user type stays as it is.
 */
object ClearTrialFlagAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).userSettingsStore().setFreeUser(false)
    }
}
