package app.consent

import android.app.Activity

import c9.e_2
import c9.f1
import c9.f_2
import c9.i0_2
import c9.m_2
import c9.o_2
import c9.t_2

import com.google.android.gms.internal.ads.g21
import com.google.android.gms.internal.ads.og0

import o5.j0_2

import telemetry.AnalyticsLogger

/**
 * Runs after the consent info update; loads and shows the consent form if needed.
 */
internal class ConsentGatheringTask(
    private val manager: ConsentManager,
    private val activity: Activity,
    private val onCompleteListener: ConsentGateway.ConsentCallback
) : za.d_2 {

    /**
     * Runs after the info update succeeds; logs the consent state and then either completes at
     * once or loads and shows the form.
     */
    override fun e() {
        // Read before any callback runs, because ConsentLoadCallback clears formPending once it
        // finishes.
        val wasFormRequested = manager.formPending
        val consentInformation = manager.consentInformation
        var consentRequestNeeded = false

        // Analytics events are sent only when debugEnabled is set.
        if (manager.debugEnabled) {
            if (wasFormRequested) {
                val actionId = when (consentInformation.a()) {
                    1 -> "eu_consent_initial_request_not_needed"
                    2 -> "eu_consent_initial_request_needed"
                    else -> ""
                }
                // A status other than 1 or 2 gives an empty event name, and that empty name is
                // still logged.
                AnalyticsLogger.logEvent(actionId, null)
            } else if (2 == consentInformation.a()) {
                AnalyticsLogger.logEvent("eu_consent_request_needed", null)
                // Tells the load callback to report whether this request, which was not marked
                // pending, ended with consent obtained.
                consentRequestNeeded = true
            }
        }

        ij.a_2.a.a("consentStatus=" + consentInformation.a())

        val consentLoadCallback = ConsentLoadCallback(
            listener = onCompleteListener,
            manager = manager,
            formRequested = consentRequestNeeded
        )
        val info = t_2.a(activity).b()
        // Until the info update has been called, the stored status is ignored and taken as 0.
        val infoUpdateCalled = synchronized(info.d) { info.f }
        val consentStatus = if (!infoUpdateCalled) {
            0
        } else {
            info.a.b.getInt("consent_status", 0)
        }
        // Statuses 1 and 3 complete right away; any other status loads and shows the form
        if (consentStatus == 1 || consentStatus == 3) {
            consentLoadCallback.a(null)
        } else {
            val sdk = t_2.a(activity).c()
            // Called before the listeners are built and again before the form is read.
            i0_2.a()
            val showListener = j0_2(activity, consentLoadCallback)
            val failureListener = og0(consentLoadCallback)
            i0_2.a()

            val form = sdk.c.get() as o_2?

            if (form == null) {
                // With no cached form, the failure listener is given error code 3, so the caller
                // still gets exactly one result.
                failureListener.b(f1(3, "No available form can be built.").a())
            } else {
                val builder = sdk.a.a_6() as g21
                builder.v = form
                (f_2(builder.c as e_2, form).a.a_6() as m_2).b(showListener, failureListener)
            }
        }
    }
}
