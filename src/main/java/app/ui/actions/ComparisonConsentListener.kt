package app.ui.actions

import app.consent.ConsentGateway
import app.ui.dialogs.PriceComparisonDialog
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import telemetry.AnalyticsLogger

/**
 * Ends the consent form asked for before the price comparison's premium-or-ad dialog: with consent
 * the dialog is shown, otherwise nothing is.
 */
class ComparisonConsentListener(
    val consentManager: ConsentGateway,
    val activity: DetailsActivity
) : ConsentGateway.ConsentCallback {
    /**
     * error is not read. Only canRequestAds decides, so a form that failed but left consent in
     * place still shows the dialog.
     */
    override fun onConsentResult(error: ConsentGateway.FormError?) {
        if (consentManager.canRequestAds()) {
            PriceComparisonDialog().show(activity.supportFragmentManager, "ComparisionPremiumAdDialog")
            AnalyticsLogger.logEvent("eu_consent_price_compare_obtained", null)
        } else {
            AnalyticsLogger.logEvent("eu_consent_price_compare_not_obtained", null)
        }
    }
}
