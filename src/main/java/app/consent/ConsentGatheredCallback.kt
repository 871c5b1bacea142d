package app.consent

import sk.galvomex.xboxsales.MainActivity

/**
 * After consent was gathered, ads are set up only when the gateway allows ad requests; the form
 * error itself is not inspected.
 */
class ConsentGatheredCallback(
    private val gateway: ConsentGateway,
    private val activity: MainActivity
) : ConsentGateway.ConsentCallback {

    override fun onConsentResult(error: ConsentGateway.FormError?) {
        // Runs after both success and error, so ads start whenever the gateway allows requests,
        // even after a form error.
        if (gateway.canRequestAds()) {
            activity.initializeAdsIfNeeded()
        }
    }
}
