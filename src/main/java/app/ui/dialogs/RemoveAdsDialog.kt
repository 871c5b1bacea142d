package app.ui.dialogs

import com.xbox_deals.sales.R

import app.inject.appComponent
import app.ui.action.DialogAction
import app.ui.unlock.PremiumUnlockDialog

/**
 * Main dialog for ad removal.
 */
class RemoveAdsDialog : PremiumUnlockDialog() {

  /**
   * Uses the second ad manager, the same one RemoveAdsAdDialog uses.
   */
  override fun getAdManager() = appComponent.adManager2()

  override fun getNegativeTextRes(): Int {
    return R.string.remove_ads_via_ad
  }

  override fun getAnalyticsEvent(): String? {
    // Analytics key for choosing the temporary, ad-based removal.
    return "remove_ads_temporary_clicked"
  }

  override fun getSubtitle(): String? {
    // Returns an analytics key, not text shown to the user.
    return "remove_ads_become_premium_clicked"
  }

  override fun getDescriptionRes(): Int {
    return R.string.remove_ads_premium_desc_dia
  }

  override fun getTitleRes(): Int {
    return R.string.remove_ads
  }

  override fun getUnlockAction(): DialogAction? {
    // Unlocking opens the ad-based removal dialog instead of starting a purchase.
    return RemoveAdsDialogAction(this)
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
