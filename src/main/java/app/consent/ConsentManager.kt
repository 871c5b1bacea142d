package app.consent

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log

import androidx.fragment.app.FragmentActivity

import c9.g1_2
import c9.i0_2
import c9.k1_2
import c9.t_2

import com.google.android.gms.internal.ads.as0
import com.google.android.gms.internal.ads.h60
import com.google.android.gms.internal.ads.wc_2

import k5.g_2
import k5.k

import app.gmsclient.d0_2
import app.gmsclient.h0_2

import p5.i_2

import w7.q_2

/**
 * Handles consent logic
 */
class ConsentManager(private val context: Context) : ConsentGateway {
    /**
     * Always true, so the analytics branches in the consent classes always run.
     */
    val debugEnabled: Boolean = true
    /**
     * Taken once from the context, while the other methods look up consent info from the activity
     * each time.
     */
    val consentInformation: g1_2 = t_2.a(context).b()
    var formPending: Boolean = false

    override fun gatherConsent(
        activity: Activity,
        onComplete: ConsentGateway.ConsentCallback
    ) {
        // Each call builds new parameters, and these always include the test device id.
        val requestParams = buildRequestParams()
        val successListener = ConsentGatheringTask(this, activity, onComplete)
        val failureListener = ConsentActionHandler(onComplete)
        // Marks the info update as called and runs the request
        synchronized(consentInformation.d) {
            // Set before the request so the status checks read the stored value and do not fall
            // back to 0.
            consentInformation.f = true
        }
        // The parameters are saved so that checkAndShowForm can retry with them later.
        consentInformation.h = requestParams
        val requester = consentInformation.b
        requester.c.execute(k1_2(requester, activity, requestParams, successListener, failureListener))
    }

    /**
     * Updates consent information by requesting info update.
     */
    override fun updateConsentInfo(activity: Activity) {
        val requestParams = buildRequestParams()
        // No consent callback is given here; the result only updates the stored consent state.
        val successListener = k()
        val failureListener = i_2()
        synchronized(consentInformation.d) {
            consentInformation.f = true
        }
        consentInformation.h = requestParams
        val requester = consentInformation.b
        requester.c.execute(k1_2(requester, activity, requestParams, successListener, failureListener))
    }

    /**
     * Ads may be requested only when the info update has been called and the stored status is 1 or
     * 3; before the update this always returns false.
     */
    override fun canRequestAds(): Boolean {
        val infoUpdateCalled = synchronized(consentInformation.d) { consentInformation.f }
        val consentStatus = if (!infoUpdateCalled) {
            0
        } else {
            consentInformation.a.b.getInt("consent_status", 0)
        }
        return consentStatus == 1 || consentStatus == 3
    }

    /**
     * Shows the cached consent form if one is loaded; otherwise it notifies the callback on the
     * handler, or retries the info update.
     */
    override fun checkAndShowForm(activity: FragmentActivity, callback: ConsentGateway.ConsentCallback) {
        val dismissedListener = ConsentErrorAdapter(callback)
        val formManager = t_2.a(activity).c()
        i0_2.a()
        val info = t_2.a(activity).b()
        val handler: Handler
        val runnable: Runnable
        if (info == null) {
            handler = i0_2.a
            runnable = h60(dismissedListener, 5)
        } else {
            // No cached value and consent not marked NOT_REQUIRED: the listener is notified at
            // once and a single retry may start.
            if (info.c.c.get() == null && info.b() != za.e_2.NOT_REQUIRED) {
                i0_2.a.post(d0_2(dismissedListener))
                val infoUpdateCalled = synchronized(info.d) { info.f }
                if (infoUpdateCalled) {
                    // The e lock guards g, so two calls made together cannot both start a retry.
                    val retryInProgress = synchronized(info.e) { info.g }
                    if (!retryInProgress) {
                        // Retries the info update with the last request parameters
                        synchronized(info.e) {
                            info.g = true
                        }
                        val requestParams = info.h
                        val successListener = g_2(info, 7)
                        val failureListener = wc_2(info, 7)
                        val requester = info.b
                        requester.c.execute(k1_2(requester, activity, requestParams, successListener, failureListener))
                        // The form is not shown on this path; the callback has already been
                        // posted.
                        return
                    }
                }
                val updateHasBeenCalled = synchronized(info.d) { info.f }
                val retryRequestInProgress = synchronized(info.e) { info.g }
                Log.w(
                    "UserMessagingPlatform",
                    "Retry request is not executed. consentInfoUpdateHasBeenCalled=$updateHasBeenCalled, retryRequestIsInProgress=$retryRequestInProgress"
                )
                return
            }
            // When consent is not required, the listener is notified on the handler with no form
            // shown.
            if (info.b() == za.e_2.NOT_REQUIRED) {
                handler = i0_2.a
                runnable = q_2(dismissedListener, 2)
            } else {
                val form = formManager.d.get() as za.b_2?
                if (form != null) {
                    form.a(activity, dismissedListener)
                    // After showing the form, a background task runs on formManager's executor.
                    formManager.b.execute(as0(formManager, 2))
                    return
                }
                handler = i0_2.a
                runnable = h0_2(dismissedListener, 4)
            }
        }
        // Reached by every path that did not return early, so the callback always runs on the
        // handler.
        handler.post(runnable)
    }

    /**
     * Adds the test device id to the debug settings on every request.
     */
    private fun buildRequestParams(): za.f_2 {
        val debugSettingsBuilder = za.a_2.a_3(context)
        debugSettingsBuilder.a.add(TEST_DEVICE_ID)
        val debugSettings = debugSettingsBuilder.a()
        val paramsBuilder = za.f_2.a_2()
        paramsBuilder.a = debugSettings
        return za.f_2(paramsBuilder)
    }

    override fun isConsentRequired(): Boolean {
        return consentInformation.b() == za.e_2.REQUIRED
    }

    override fun setFormPending(activity: Activity) {
        formPending = true
    }

    override fun getDebugStatus(): String {
        return "${consentInformation.b().ordinal}:${consentInformation.b()}:${consentInformation.a()}"
    }

    companion object {
        private const val TEST_DEVICE_ID = "BE121CE60D67E85D3425EE8F14ECE819"
    }
}
