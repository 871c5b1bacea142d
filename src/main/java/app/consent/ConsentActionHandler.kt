package app.consent

import com.google.android.gms.internal.ads.oz

import app.watchlist.BaseRewardActivity
import app.ui.dialogs.RemoveAdsAdDialog
import sk.galvomex.xboxsales.ui.watchlist.WatchlistParentFragment
import telemetry.CrashReporter

import za.g_2

/**
 * One callback class shared by the consent info update failure, the remove-ads dialog action
 * and the watchlist's activity result; [target] is the matching receiver.
 */
internal class ConsentActionHandler(private val target: Any) :
    za.c_2,
    oh.a_2,
    androidx.activity.result.b_2<androidx.activity.result.a_2> {

    /**
     * Info update failure: records the error, then tells the wrapped consent callback with the
     * same code and message.
     */
    override fun b(formError: g_2) {
        val listener = target as ConsentGateway.ConsentCallback
        val exception = oz("${formError.a}: ${formError.b}")
        CrashReporter.recordException("", exception)
        exception.printStackTrace()
        listener.onConsentResult(
            ConsentGateway.FormError(formError.a, formError.b)
        )
    }

    /**
     * Remove-ads dialog action: the activity is read before dismiss, then reward screens are told
     * they are ready.
     */
    override fun run() {
        val dialog = target as RemoveAdsAdDialog
        val activity = dialog.requireActivity()
        dialog.dismiss()
        if (activity is BaseRewardActivity) {
            activity.onScreenReady()
        }
    }

    /**
     * Activity result: the watchlist fragment checks the subscription again.
     */
    override fun a(result: androidx.activity.result.a_2) {
        (target as WatchlistParentFragment).checkInAppPurchaseSubscription()
    }
}
