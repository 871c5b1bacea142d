package app.ui.dialogs

import com.xbox_deals.sales.R

import app.consent.ConsentActionHandler
import app.inject.appComponent
import app.ui.action.DialogAction
import app.ui.unlock.AdUnlockDialog

/**
 * Main dialog for ad removal.
 */
class RemoveAdsAdDialog : AdUnlockDialog() {

  override fun getAdManager() = appComponent.adManager2()

  /**
   * Plural chosen from the removal duration, which is also the formatted number, e.g. 1 gives the
   * singular form.
   */
  override fun getSubtitleText(): String {
    val resources = getResources()
    val duration = appComponent.appConfig().adRemovalDuration().toInt()
    return resources.getQuantityString(R.plurals.remove_ads_info, duration, appComponent.appConfig().adRemovalDuration().toInt())
  }

  override fun createCloseAction(): DialogAction? {
    // The close action goes through the consent handler instead of just dismissing.
    return ConsentActionHandler(this)
  }

  override fun getButtonTextRes(): Int {
    return R.string.remove_ads_via_ad
  }

  override fun getMessageRes(): Int {
    return R.string.remove_ads_via_ad
  }

  override fun getTitleText(): String? {
    // No title text and no reward action for this dialog; the surrounding unlock flow handles
    // those nulls.
    return null
  }

  override fun getRewardAction(): DialogAction? {
    return null
  }

  override val isWatchAdEnabled: Boolean = true

  companion object {
    const val REQUEST_CODE = 0
  }
}
