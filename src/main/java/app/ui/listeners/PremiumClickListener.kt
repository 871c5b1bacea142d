/*
 * Logs the history_become_premium_clicked event, then asks the details activity to open its
 * premium screen.
 */
package app.ui.listeners

import android.view.View
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import telemetry.AnalyticsLogger

class PremiumClickListener(val activity: DetailsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsLogger.logEvent("history_become_premium_clicked", null)
        activity.openPremiumScreen()
    }

}
