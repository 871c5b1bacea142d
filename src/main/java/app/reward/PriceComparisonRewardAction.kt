package app.reward

import app.inject.AppComponentHolder
import app.ui.dialogs.PriceComparisonAdDialog
import callbacks.Action

/** The price comparison's reward for a watched ad: the comparison is open for its allowance's days. */
class PriceComparisonRewardAction(private val dialog: PriceComparisonAdDialog) : Action {
    override fun run() {
        // The reward goes to the app-wide comparison unlock from the component.
        AppComponentHolder.appComponent.comparisonUnlock().extendAllowance()
    }
}
