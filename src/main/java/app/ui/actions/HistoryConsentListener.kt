package app.ui.actions

import app.consent.ConsentGateway
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import telemetry.AnalyticsLogger

/**
 * Ends the consent form asked for before the price-history ad: with consent the reward flow goes on
 * as if the panel were tapped again, otherwise nothing is shown.
 */
class HistoryConsentListener(
    val consentManager: ConsentGateway,
    val activity: DetailsActivity
) : ConsentGateway.ConsentCallback {
    /**
     * error is ignored. The outcome depends only on canRequestAds at the moment the form closes.
     */
    override fun onConsentResult(error: ConsentGateway.FormError?) {
        if (consentManager.canRequestAds()) {
            activity.onRewardHistoryClick()
            AnalyticsLogger.logEvent("eu_consent_price_history_obtained", null)
        } else {
            AnalyticsLogger.logEvent("eu_consent_price_history_not_obtained", null)
        }
    }
}
