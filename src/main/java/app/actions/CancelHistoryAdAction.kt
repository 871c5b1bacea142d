/*
 * Resets the history unlock's allow-till value, and the app component must be an AppComponentImpl
 * for the cast.
 */
package app.actions

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

object CancelHistoryAdAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).historyUnlock().resetAllowTill()
    }
}
