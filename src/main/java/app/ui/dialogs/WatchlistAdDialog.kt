package app.ui.dialogs

import callbacks.Action
import com.xbox_deals.sales.R
import app.dispatch.WatchlistWatchAdAction
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.reward.AdManager
import app.ui.unlock.AdUnlockDialog
import util.WatchlistSlotRewardAction

class WatchlistAdDialog : AdUnlockDialog() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * This is never reassigned, so showsPremiumOption always returns true.
     */
    @JvmField
    val premiumOptionShown = true

    /**
     * The watch action is given this dialog instance.
     */
    override fun createWatchAction(): Action = WatchlistWatchAdAction(this)

    override val messageRes get() = R.string.increase_via_ad_title

    override val titleRes get() = R.string.increase_via_ad_desc

    override val iconRes get() = R.drawable.ic_tag_plus_color

    override val shownEvent get() = "reward_history_showed"

    override val adManager: AdManager get() {
        // This is the same watchlistAdProvider source as WatchlistPremiumDialog, so both dialogs of the
        // watchlist flow share one ad manager kind.
        return (AppComponentHolder.appComponent as AppComponentImpl).watchlistAdProvider.get()
    }

    override val rewardAction: Action get() {
        return WatchlistSlotRewardAction()
    }

    override val showsPremiumOption: Boolean get() {
        return premiumOptionShown
    }
}
