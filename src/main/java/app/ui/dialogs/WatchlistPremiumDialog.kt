/*
 * Configures the premium-unlock dialog for the watchlist. It sets the texts, including a negative
 * button about increasing the limit via an ad, and an unlock action that checks ad consent before
 * showing the watchlist ad dialog.
 */
package app.ui.dialogs

import callbacks.Action
import com.xbox_deals.sales.R
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.reward.AdManager
import app.ui.unlock.PremiumUnlockDialog

class WatchlistPremiumDialog : PremiumUnlockDialog() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Each read builds a new WatchlistAdRunnable bound to this dialog; the runnable later uses
     * this dialog's activity to show the ad dialog or the consent form.
     */
    override val unlockAction: Action get() = WatchlistAdRunnable(this)

    override val descriptionRes get() = R.string.watchlist_premium_desc_dia

    override val titleRes get() = R.string.watchlist_premium_title_dia

    override val negativeTextRes get() = R.string.button_increase_via_ad

    /**
     * This is the analytics event that ActionClickListener logs when the premium option
     * is clicked.
     */
    override val becomePremiumEvent get() = "watchlist_become_premium_clicked"

    override val analyticsEvent get() = "watchlist_increase_via_ad_clicked"

    override val adManager: AdManager get() {
        return (AppComponentHolder.appComponent as AppComponentImpl).watchlistAdProvider.get()
    }
}
