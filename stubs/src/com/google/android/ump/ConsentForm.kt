// Stand-in for the User Messaging Platform (not served here): only the dismissed-listener type the
// app implements; forms are never built, see UserMessagingPlatform.
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        /** Null when the form closed without an error. */
        fun onConsentFormDismissed(formError: FormError?)
    }
}
