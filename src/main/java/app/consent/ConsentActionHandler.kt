/*
 * Serves as one listener for two unrelated callbacks and picks its role by casting target. A UMP
 * consent info update failure is logged, printed and passed on as a ConsentGateway.FormError.
 * run() dismisses a RemoveAdsAdDialog and calls onScreenReady on a BaseRewardActivity host.
 */
package app.consent


import app.watchlist.BaseRewardActivity
import app.ui.dialogs.RemoveAdsAdDialog
import callbacks.Action
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

import telemetry.CrashReporter

/**
 * One callback class shared by the consent info update failure and the remove-ads dialog action;
 * [target] is the matching receiver.
 */
internal class ConsentActionHandler(private val target: Any) :
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    Action {

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Target must be a ConsentGateway.ConsentCallback here; any other receiver makes this cast
        // throw ClassCastException.
        val listener = target as ConsentGateway.ConsentCallback
        val exception = ConsentFormException("${formError.errorCode}: ${formError.message}")
        CrashReporter.logException("", exception)
        exception.printStackTrace()
        listener.onConsentResult(
            ConsentGateway.FormError(formError.errorCode, formError.message)
        )
    }

    override fun run() {
        val dialog = target as RemoveAdsAdDialog
        val activity = dialog.requireActivity()
        dialog.dismiss()
        if (activity is BaseRewardActivity) {
            activity.onScreenReady()
        }
    }
}
