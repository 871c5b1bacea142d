/*
 * Opens the terms and conditions page in WebActivity with the tac string as title, then logs an
 * open_terms analytics event.
 */
package app.consent

import android.app.Activity
import sk.galvomex.xboxsales.ui.web.WebActivity
import telemetry.AnalyticsLogger
import com.xbox_deals.sales.R

internal class OpenTermsAction(private val fragment: PrivacyDataDialog) : () -> Unit {

    override fun invoke() {
        val activity = fragment.activity as Activity
        WebActivity.start(activity, "https://policy.vendor.example/xb/terms_and_conditions.html", activity.getString(R.string.tac), "Terms")
        AnalyticsLogger.logEvent("open_terms", null)
    }
}
