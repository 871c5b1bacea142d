/*
 * Supplies the PremiumUnlockDialog settings for removing ads: the remove-ads ad manager, string
 * resources, two analytics event names, and an unlock action.
 */
package app.ui.dialogs

import com.xbox_deals.sales.R

import app.inject.appComponent
import callbacks.Action
import app.ui.unlock.PremiumUnlockDialog

/**
 * Main dialog for ad removal.
 */
class RemoveAdsDialog : PremiumUnlockDialog() {

  override val adManager get() = appComponent.removeAdsAdManager()

  override val negativeTextRes: Int get() {
    return R.string.remove_ads_via_ad
  }

  override val analyticsEvent: String? get() {
    return "remove_ads_temporary_clicked"
  }

  override val becomePremiumEvent: String get() {
    return "remove_ads_become_premium_clicked"
  }

  override val descriptionRes: Int get() {
    return R.string.remove_ads_premium_desc_dia
  }

  override val titleRes: Int get() {
    return R.string.remove_ads
  }

  /**
   * RemoveAdsDialogAction casts its owner back to RemoveAdsDialog to open RemoveAdsAdDialog, so it
   * must be given this.
   */
  override val unlockAction: Action get() {
    return RemoveAdsDialogAction(this)
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
