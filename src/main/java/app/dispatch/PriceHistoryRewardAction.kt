package app.dispatch

import callbacks.Action
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

/** The price history's reward for a watched ad: the history is open for its allowance's days. */
class PriceHistoryRewardAction : Action {
    constructor()

    /**
     * The cast to AppComponentImpl throws ClassCastException for any other AppComponent
     * implementation.
     */
    override fun run() {
        (AppComponentHolder.appComponent as AppComponentImpl).historyUnlock().extendAllowance()
    }

}
