package app.consent

import com.google.android.gms.internal.ads.oz

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

import telemetry.CrashReporter

/**
 * Callback for the consent info update failure; [target] is the wrapped consent callback.
 */
internal class ConsentActionHandler(private val target: Any) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * Info update failure: records the error, then tells the wrapped consent callback with the
     * same code and message.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val listener = target as ConsentGateway.ConsentCallback
        val exception = oz("${formError.errorCode}: ${formError.message}")
        CrashReporter.logException("", exception)
        exception.printStackTrace()
        listener.onConsentResult(
            ConsentGateway.FormError(formError.errorCode, formError.message)
        )
    }
}
