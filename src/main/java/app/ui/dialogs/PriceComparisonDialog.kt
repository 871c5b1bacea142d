/*
 * Supplies the PremiumUnlockDialog settings for price comparison: the comparison ad manager,
 * title, description and ad-button strings, two analytics event names, and an unlock action.
 */
package app.ui.dialogs

import com.xbox_deals.sales.R

import app.inject.appComponent
import app.ui.actions.TokenFetcher
import callbacks.Action
import app.ui.unlock.PremiumUnlockDialog

/**
 * Main dialog for price comparison unlock.
 */
class PriceComparisonDialog : PremiumUnlockDialog() {

  override val adManager get() = appComponent.comparisonAdManager()

  override val negativeTextRes: Int get() {
    return R.string.dialog_price_comparison_unlock_ad_button
  }

  override val analyticsEvent: String? get() {
    return "price_comparison_unlock_via_ad_clicked"
  }

  override val becomePremiumEvent: String get() {
    return "price_comparison_become_premium_clicked"
  }

  override val descriptionRes: Int get() {
    return R.string.dialog_price_comparison_body
  }

  override val titleRes: Int get() {
    return R.string.dialog_price_comparison_title
  }

  /**
   * Each read creates a new TokenFetcher bound to this dialog, so two reads never return the same
   * instance.
   */
  override val unlockAction: Action get() {
    return TokenFetcher(this)
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
