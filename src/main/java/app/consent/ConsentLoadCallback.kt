/*
 * Handles the end of the load-and-show consent step. It reports any form error to crash reporting
 * and hands the result to the caller's callback. With debugEnabled, it then logs a status event:
 * the manager's formPending picks the initial-request events and formRequested picks the
 * later-request ones.
 */
package app.consent


import telemetry.AnalyticsLogger
import com.google.android.ump.ConsentInformation.ConsentStatus
import telemetry.CrashReporter

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Handles consent form load callback from UMP.
 * Relays error to [ConsentGateway.ConsentCallback] and logs feedback.
 */
internal class ConsentLoadCallback(
    private val listener: ConsentGateway.ConsentCallback,
    private val manager: ConsentManager,
    private val formRequested: Boolean
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            val exception = ConsentFormException("${formError.errorCode}: ${formError.message}")
            CrashReporter.logException("", exception)
            exception.printStackTrace()
        }
        // The caller is notified before any analytics, so it gets exactly this one result whether
        // or not an event is logged.
        listener.onConsentResult(
            formError?.let { ConsentGateway.FormError(it.errorCode, it.message) }
        )
        val wasFormRequested = manager.formPending
        if (manager.debugEnabled) {
            val info = manager.consentInformation
            if (wasFormRequested) {
                // Status OBTAINED counts as consent obtained and REQUIRED as still needed; any other
                // status logs nothing.
                if (info.consentStatus == ConsentStatus.OBTAINED) {
                    AnalyticsLogger.logEvent("eu_consent_initial_request_obtained", null)
                } else if (info.consentStatus == ConsentStatus.REQUIRED) {
                    AnalyticsLogger.logEvent("eu_consent_initial_request_not_obtained", null)
                }
            } else if (formRequested) {
                if (info.consentStatus == ConsentStatus.OBTAINED) {
                    AnalyticsLogger.logEvent("eu_consent_request_obtained", null)
                } else if (info.consentStatus == ConsentStatus.REQUIRED) {
                    AnalyticsLogger.logEvent("eu_consent_request_not_obtained", null)
                }
            }
        }
        // Cleared last, after formPending was read above, so initial-request events come again
        // only after a new setFormPending call.
        manager.formPending = false
    }

}
