package app.dispatch

import callbacks.Action
import app.ui.dialogs.WatchlistAdDialog
import app.watchlist.fragments.RewardedAdObserver

class WatchlistWatchAdAction : Action {
    @JvmField val owner: Any?;

    constructor(owner: Any?) {
        this.owner = owner;
    }

    override fun run() {
        // Any owner other than a WatchlistAdDialog throws ClassCastException.
        val dialog: WatchlistAdDialog = owner as WatchlistAdDialog
        // requireActivity throws IllegalStateException if the dialog has no activity. The activity
        // is read before the dialog is dismissed.
        val activity = dialog.requireActivity()
        dialog.dismiss()
        // The activity shows the rewarded ad itself, when it observes one.
        if (activity is RewardedAdObserver) {
            activity.observeRewardedAd()
        }
    }
}
