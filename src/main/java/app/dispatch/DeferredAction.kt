package app.dispatch

import app.ui.dialogs.PremiumThanksDialog
import app.watchlist.BaseRewardActivity
import com.google.android.exoplayer2.source.dash.DashMediaSource

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class DeferredAction(val target: Any, val kind: Int) : Runnable{
    /**
     * Any kind other than 0 or 1 falls through to the dialog branch, so an unexpected value never
     * throws here, though a wrong target type does.
     */
    override fun run() {
        when(kind){
            0 -> (target as DashMediaSource).x(false)
            1 -> (target as com.google.android.exoplayer2.ui.c_2).c()
            else -> {
                val activity = target as BaseRewardActivity
                try {
                    // Failures showing the dialog are swallowed so the runnable never propagates
                    // them to its caller.
                    PremiumThanksDialog().o0(activity.G(), "thanks")
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }
}
