/*
 * Handles the end of the consent flow started from the watchlist premium dialog. If ads may now be
 * requested, it opens the watchlist ad dialog on that dialog's activity; in both cases it logs
 * whether consent was obtained.
 */
package app.ui.dialogs

import app.consent.ConsentGateway
import telemetry.AnalyticsLogger

class ConsentResultCallback(
    val consentManager: ConsentGateway,
    val dialog: WatchlistPremiumDialog
) : ConsentGateway.ConsentCallback {
    /**
     * The error argument is never read, so the outcome depends only on canRequestAds when the
     * callback fires.
     */
    override fun onConsentResult(error: ConsentGateway.FormError?) {
        if (consentManager.canRequestAds()) {
            //Если не е.у., или получено согласие - то показываем диалог через который можно посмотреть рекламу
            WatchlistAdDialog().show(
                dialog.requireActivity().supportFragmentManager,
                "WatchlistAdDialog"
            )

            AnalyticsLogger.logEvent("eu_consent_watchlist_obtained", null)
        } else {
            AnalyticsLogger.logEvent("eu_consent_watchlist_not_obtained", null)
        }
    }

}
