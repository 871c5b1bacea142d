package app.actions

import app.net.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Casts the app component and throws if it is a different implementation.
 */
object CancelHistoryAdAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).historyUnlock().resetAllowTill()
    }
}
