/*
 * Supplies the AdUnlockDialog settings for unlocking price comparison through an ad: the
 * comparison ad manager, title and message strings, a shown-event name and a reward action.
 */
package app.ui.dialogs

import com.xbox_deals.sales.R

import app.inject.appComponent
import app.reward.PriceComparisonRewardAction
import callbacks.Action
import app.ui.unlock.AdUnlockDialog

/**
 * Main dialog for ad showing.
 */
class PriceComparisonAdDialog : AdUnlockDialog() {

  override val adManager get() = appComponent.comparisonAdManager()

  override val titleRes: Int get() {
    return R.string.dialog_price_unlock_via_ad
  }

  override val messageRes: Int get() {
    return R.string.dialog_price_comparison_unlock_title
  }

  override val shownEvent: String? get() {
    return "price_comparison_ad_showed"
  }

  /**
   * Each read makes a new PriceComparisonRewardAction bound to this dialog.
   */
  override val rewardAction: Action? get() {
    return PriceComparisonRewardAction(this)
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
