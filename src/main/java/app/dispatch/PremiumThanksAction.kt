package app.dispatch

import app.ui.dialogs.PremiumThanksDialog
import app.watchlist.BaseRewardActivity

/** Shows the premium thanks dialog on [target] once the premium screen has closed. */
class PremiumThanksAction(val target: BaseRewardActivity) : Runnable{
    /**
     * Showing after the activity saved its state throws IllegalStateException. The catch drops it
     * and no dialog appears.
     */
    override fun run() {
        try {
            // Failures showing the dialog are swallowed so the runnable never propagates
            // them to its caller.
            PremiumThanksDialog().show(target.supportFragmentManager, "thanks")
        } catch (e: Exception) {
            // ignored
        }
    }
}
