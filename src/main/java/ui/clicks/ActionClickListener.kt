/*
 * Handles clicks for two kinds of target, chosen by mode. Mode 1 treats the target as a premium
 * unlock dialog and opens the premium screen. Any other mode treats it as a settings fragment and
 * opens the store's subscription management page.
 */
package ui.clicks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.inject.AppComponentHolder
import app.logging.Logger
import sk.galvomex.xboxsales.ui.settings.SettingsFragment
import telemetry.AnalyticsLogger
import app.ui.unlock.PremiumUnlockDialog
import app.watchlist.BaseRewardActivity

class ActionClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            1 -> {
                //Premium dialog
                val dialog = target as PremiumUnlockDialog
                val activity = dialog.requireActivity()
                // Only a BaseRewardActivity host opens the premium screen, but the event below is
                // logged either way.
                if (activity is BaseRewardActivity) {
                    activity.openPremiumScreen()
                }

                // A null becomePremiumEvent skips the event.
                dialog.becomePremiumEvent?.let {
                    AnalyticsLogger.logEvent(it, null)
                }
            }
            else -> {
                val fragment = target as SettingsFragment
                //Manage subscription
                val activity = fragment.requireActivity()
                // The view URL carries the profile's subscription SKU and this app's package name.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://play.google.com/store/account/subscriptions?sku=" +
                                    AppComponentHolder.appComponent.profileRepo().subscriptionSku() +
                                    "&package=" + activity.packageName
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // When no activity handles the intent, the failure is only logged at debug
                    // level, and the analytics events below are still sent.
                    Logger.debug("Starting manage subscription")
                }

                AnalyticsLogger.logEvent("open_manage_subscription", null)
                AnalyticsLogger.logViewItem("Manage_subscription")
            }
        }
    }
}
