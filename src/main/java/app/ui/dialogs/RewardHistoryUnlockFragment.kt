package app.ui.dialogs

import actions.DialogAction
import com.xbox_deals.sales.R
import app.dispatch2.MixedCallback
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.reward.AdManager
import app.ui.unlock.AdUnlockDialog

class RewardHistoryUnlockFragment : AdUnlockDialog() {

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun getRewardAction(): DialogAction = MixedCallback()

    override fun getMessageRes() = R.string.details_history_via_ad

    override fun getButtonTextRes() = R.string.unlock_via_ad

    /**
     * This returns the same key string as WatchlistAdDialog.
     */
    override fun getTitleText() = "reward_history_showed"

    override fun getAdManager(): AdManager {
        // The ad manager comes from prefsProvider here, while both watchlist dialogs take theirs
        // from dbProvider.
        return (AppComponentHolder.appComponent as AppComponentImpl).prefsProvider.get()
    }
}
