package app.actions

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

/**
 * Makes this session's user a free user without saving the change.
 */
object ClearTrialFlagAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).userSettingsStore().setFreeUser(false)
    }
}
