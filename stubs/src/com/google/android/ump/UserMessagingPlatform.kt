// Stand-in for the User Messaging Platform (not served here): there is no network and no form UI;
// the consent answers come from the plain settings on ConsentInformation, and a form completes at
// once, on the calling thread.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    /** One instance per process, as in the real SDK. */
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /**
     * The form, if one is required, completes at once without changing the consent status, so the
     * listener is always told null (no error).
     */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        // No form shows even when consent is REQUIRED, so it stays REQUIRED; the SDK asks the
        // user.
        listener.onConsentFormDismissed(null)
    }

    /**
     * Completes at once when the privacy options are required; otherwise the listener gets the
     * real SDK's invalid-operation error (code 3).
     */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(
            when (consentInformation.privacyOptionsRequirementStatus) {
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED -> null
                ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED -> FormError(3, "Privacy options form is not required.")
                else -> FormError(3, "No valid response received yet.")
            }
        )
    }
}
