package app.consent

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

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
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)
    var formPending: Boolean = false

    override fun gatherConsent(
        activity: Activity,
        onComplete: ConsentGateway.ConsentCallback
    ) {
        // Each call builds new parameters, and these always include the test device id.
        val requestParams = buildRequestParams()
        val successListener = ConsentGatheringTask(this, activity, onComplete)
        val failureListener = ConsentActionHandler(onComplete)
        // Marks the info update as called and runs the request; from then on the status checks
        // read the stored value and do not fall back to 0. The parameters are saved so that
        // checkAndShowForm can retry with them later.
        consentInformation.requestConsentInfoUpdate(activity, requestParams, successListener, failureListener)
    }

    /**
     * Updates consent information by requesting info update.
     */
    override fun updateConsentInfo(activity: Activity) {
        val requestParams = buildRequestParams()
        // No consent callback is given here; the result only updates the stored consent state.
        val successListener = ConsentInformation.OnConsentInfoUpdateSuccessListener {}
        val failureListener = ConsentInformation.OnConsentInfoUpdateFailureListener {}
        consentInformation.requestConsentInfoUpdate(activity, requestParams, successListener, failureListener)
    }

    /**
     * Ads may be requested only when the info update has been called and the stored status is 1 or
     * 3; before the update this always returns false.
     */
    override fun canRequestAds(): Boolean {
        return consentInformation.canRequestAds()
    }

    /**
     * Shows the privacy options form if one is loaded; otherwise the callback is told a form error
     * (form not required, still loading, or no valid response yet; UMP then retries the info update
     * once with the last request parameters).
     */
    override fun checkAndShowForm(activity: FragmentActivity, callback: ConsentGateway.ConsentCallback) {
        val dismissedListener = ConsentErrorAdapter(callback)
        UserMessagingPlatform.showPrivacyOptionsForm(activity, dismissedListener)
    }

    /**
     * Adds the test device id to the debug settings on every request.
     */
    private fun buildRequestParams(): ConsentRequestParameters {
        val debugSettingsBuilder = ConsentDebugSettings.Builder(context)
        debugSettingsBuilder.addTestDeviceHashedId(TEST_DEVICE_ID)
        val debugSettings = debugSettingsBuilder.build()
        val paramsBuilder = ConsentRequestParameters.Builder()
        paramsBuilder.setConsentDebugSettings(debugSettings)
        return paramsBuilder.build()
    }

    override fun isConsentRequired(): Boolean {
        return consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    override fun setFormPending(activity: Activity) {
        formPending = true
    }

    override fun getDebugStatus(): String {
        return "${consentInformation.privacyOptionsRequirementStatus.ordinal}:${consentInformation.privacyOptionsRequirementStatus}:${consentInformation.consentStatus}"
    }

    companion object {
        private const val TEST_DEVICE_ID = "BE121CE60D67E85D3425EE8F14ECE819"
    }
}
