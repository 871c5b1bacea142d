package app.consent


/**
 * Result of the privacy options form opened from the privacy dialog; nothing follows from it.
 */
internal class PrivacyOptionsCallback : ConsentGateway.ConsentCallback {

    /**
     * A non-null error is ignored as well.
     */
    override fun onConsentResult(error: ConsentGateway.FormError?) = Unit
}
