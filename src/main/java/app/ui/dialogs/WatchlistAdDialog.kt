package app.ui.dialogs

import actions.DialogAction
import com.xbox_deals.sales.R
import app.dispatch2.WrappedTask
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.reward.AdManager
import app.ui.unlock.AdUnlockDialog
import util.StringConcatenator

class WatchlistAdDialog : AdUnlockDialog() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * This is never reassigned, so isWatchAdEnabled always returns true.
     */
    @JvmField
    val dismissible = true

    /**
     * The close action is given this dialog instance.
     */
    override fun createCloseAction(): DialogAction = WrappedTask(this)

    override fun getMessageRes() = R.string.increase_via_ad_title

    override fun getButtonTextRes() = R.string.increase_via_ad_desc

    override fun getIconRes() = R.drawable.ic_tag_plus_color

    override fun getTitleText() = "reward_history_showed"

    override fun getAdManager(): AdManager {
        // This is the same dbProvider source as WatchlistPremiumDialog, so both dialogs of the
        // watchlist flow share one ad manager kind.
        return (AppComponentHolder.appComponent as AppComponentImpl).dbProvider.get()
    }

    override fun getRewardAction(): DialogAction {
        return StringConcatenator()
    }

    override fun isWatchAdEnabled(): Boolean {
        return dismissible
    }
}
