/*
 * Declares the consent operations callers use, with its own FormError and ConsentCallback so that
 * results arrive without UMP types; a null error means the flow ended without error.
 */
package app.consent

import android.app.Activity
import androidx.fragment.app.FragmentActivity

interface ConsentGateway {
    fun gatherConsent(activity: Activity, onComplete: ConsentCallback)
    fun updateConsentInfo(activity: Activity)
    fun isConsentRequired(): Boolean
    fun setFormPending(activity: Activity)
    fun getDebugStatus(): String
    fun canRequestAds(): Boolean
    fun checkAndShowForm(activity: FragmentActivity, callback: ConsentCallback)

    class FormError(val errorCode: Int, val message: String)

    interface ConsentCallback {
        fun onConsentResult(error: FormError?)
    }
}
