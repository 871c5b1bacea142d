package app.watchlist

import app.inject.AppComponentHolder
import di.AppComponentImpl

/**
 * Passed to the ad manager as the callback run when a rewarded ad is shown.
 */
object SessionResetAction : () -> Unit {
    override fun invoke() {
        val appComponentImpl = AppComponentHolder.appComponent as AppComponentImpl

        appComponentImpl.sessionManager().resetSession()
    }
}
