package app.ui.dialogs

import callbacks.Action
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import telemetry.AnalyticsLogger

/**
 * Watch ad for increase watchlist
 */
class WatchlistAdRunnable(val dialog: WatchlistPremiumDialog) : Action {

    override fun run() {
        // requireActivity below throws if the fragment is no longer attached when this runs.
        val consentManager = (AppComponentHolder.appComponent as AppComponentImpl).consentGateway()
        if (consentManager.canRequestAds()) {
            //Если не е.у., или получено согласие - то показываем диалог через который можно посмотреть рекламу
            WatchlistAdDialog().show(
                dialog.requireActivity().supportFragmentManager,
                "WatchlistAdDialog"
            )
        } else {
            //Если требуется согласие е.у. - то показываем форму и по завершению повторяем проверку
            AnalyticsLogger.logEvent("eu_consent_watchlist_required", null)
            // Nothing is shown until the form completes. The callback gets the same manager and
            // dialog so it can repeat the check and show WatchlistAdDialog itself.
            consentManager.gatherConsent(
                dialog.requireActivity(),
                ConsentResultCallback(consentManager, dialog)
            )
        }
    }

}
