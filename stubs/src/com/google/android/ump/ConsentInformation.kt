// Stand-in for the User Messaging Platform (not served here): an info update makes no request; it
// succeeds at once and from then on the status is what debugConsentStatus and
// debugPrivacyOptionsRequirementStatus say (a test may set them; by default consent is not
// required, so ads may be requested).
package com.google.android.ump

import android.app.Activity

class ConsentInformation internal constructor() {
    @Volatile
    private var infoUpdateCalled = false

    /** Until an info update has been requested the status is UNKNOWN (0), as in the real SDK. */
    val consentStatus: Int
        get() = if (infoUpdateCalled) debugConsentStatus else ConsentStatus.UNKNOWN

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = if (infoUpdateCalled) debugPrivacyOptionsRequirementStatus else PrivacyOptionsRequirementStatus.UNKNOWN

    /** True for NOT_REQUIRED and OBTAINED; false before an info update. */
    fun canRequestAds(): Boolean = consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        // Never calls onFailure, unlike the SDK, whose request may fail.
        infoUpdateCalled = true
        onSuccess.onConsentInfoUpdateSuccess()
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    companion object {
        /** The consent status every info update answers (a ConsentStatus value). */
        @JvmStatic
        @Volatile
        var debugConsentStatus: Int = ConsentStatus.NOT_REQUIRED

        /** Whether the privacy options form is required, as every info update answers it. */
        @JvmStatic
        @Volatile
        var debugPrivacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
    }
}
