package app.ui.dialogs

import com.xbox_deals.sales.R

import app.consent.ConsentActionHandler
import app.inject.appComponent
import callbacks.Action
import app.ui.unlock.AdUnlockDialog

/**
 * Main dialog for ad removal.
 */
class RemoveAdsAdDialog : AdUnlockDialog() {

  override val adManager get() = appComponent.removeAdsAdManager()

  /**
   * Plural chosen from the removal duration, which is also the formatted number, e.g. 1 gives the
   * singular form.
   */
  override val subtitleText: String get() {
    val resources = getResources()
    val duration = appComponent.remoteConfig().removeAdsDuration.toInt()
    return resources.getQuantityString(R.plurals.remove_ads_info, duration, appComponent.remoteConfig().removeAdsDuration.toInt())
  }

  override fun createWatchAction(): Action {
    // The watch action goes through the consent handler instead of just dismissing.
    return ConsentActionHandler(this)
  }

  override val titleRes: Int get() {
    return R.string.remove_ads_via_ad
  }

  override val messageRes: Int get() {
    return R.string.remove_ads_via_ad
  }

  override val shownEvent: String? get() {
    // No shown event and no reward action for this dialog; the surrounding unlock flow handles
    // those nulls.
    return null
  }

  override val rewardAction: Action? get() {
    return null
  }

  override val showsPremiumOption: Boolean = true

  companion object {
    const val REQUEST_CODE = 0
  }
}
