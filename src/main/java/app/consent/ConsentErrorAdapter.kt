/*
 * Passes the privacy options form result to a ConsentGateway.ConsentCallback, copying a UMP
 * error's code and message, or null when there was no error.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Adapts UMP's [ConsentForm.OnConsentFormDismissedListener] to [ConsentGateway.ConsentCallback].
 */
internal class ConsentErrorAdapter(
    private val listener: ConsentGateway.ConsentCallback
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        listener.onConsentResult(
            formError?.let { ConsentGateway.FormError(it.errorCode, it.message) }
        )
    }
}
