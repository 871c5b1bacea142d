package app.consent

import android.app.Activity
import com.google.android.ump.ConsentInformation.ConsentStatus

import app.logging.Logger

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import telemetry.AnalyticsLogger

/**
 * Runs after the consent info update; loads and shows the consent form if needed.
 */
internal class ConsentGatheringTask(
    private val manager: ConsentManager,
    private val activity: Activity,
    private val onCompleteListener: ConsentGateway.ConsentCallback
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * Runs after the info update succeeds; logs the consent state and then either completes at
     * once or loads and shows the form.
     */
    override fun onConsentInfoUpdateSuccess() {
        // Read before any callback runs, because ConsentLoadCallback clears formPending once it
        // finishes.
        val wasFormRequested = manager.formPending
        val consentInformation = manager.consentInformation
        var consentRequestNeeded = false

        // Analytics events are sent only when debugEnabled is set.
        if (manager.debugEnabled) {
            if (wasFormRequested) {
                val eventName = when (consentInformation.consentStatus) {
                    ConsentStatus.NOT_REQUIRED -> "eu_consent_initial_request_not_needed"
                    ConsentStatus.REQUIRED -> "eu_consent_initial_request_needed"
                    else -> ""
                }
                // A status other than NOT_REQUIRED or REQUIRED gives an empty event name, and that empty name is
                // still logged.
                AnalyticsLogger.logEvent(eventName, null)
            } else if (ConsentStatus.REQUIRED == consentInformation.consentStatus) {
                AnalyticsLogger.logEvent("eu_consent_request_needed", null)
                // Tells the load callback to report whether this request, which was not marked
                // pending, ended with consent obtained.
                consentRequestNeeded = true
            }
        }

        Logger.Forest.debug("consentStatus=" + consentInformation.consentStatus)

        val consentLoadCallback = ConsentLoadCallback(
            listener = onCompleteListener,
            manager = manager,
            formRequested = consentRequestNeeded
        )
        // Until the info update has been called, the stored status is ignored and taken as 0.
        // Statuses 1 and 3 complete right away; any other status loads and shows the form. With no
        // form available the callback is given error code 3, so the caller still gets exactly one
        // result.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentLoadCallback)
    }
}
