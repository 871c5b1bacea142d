/*
 * Configures the shared ad-unlock dialog for unlocking price history. It supplies the text
 * resources, the shown event name, the ad manager and the reward action, which the base dialog
 * then uses.
 */
package app.ui.dialogs

import callbacks.Action
import com.xbox_deals.sales.R
import app.dispatch.PriceHistoryRewardAction
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.reward.AdManager
import app.ui.unlock.AdUnlockDialog

class RewardHistoryUnlockFragment : AdUnlockDialog() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * A new PriceHistoryRewardAction is built on every read, so no reward state carries over
     * between reads.
     */
    override val rewardAction: Action get() = PriceHistoryRewardAction()

    override val messageRes get() = R.string.details_history_via_ad

    override val titleRes get() = R.string.unlock_via_ad

    override val shownEvent get() = "reward_history_showed"

    override val adManager: AdManager get() {
        // The ad manager comes from historyAdProvider here, while both watchlist dialogs take theirs
        // from watchlistAdProvider.
        return (AppComponentHolder.appComponent as AppComponentImpl).historyAdProvider.get()
    }
}
