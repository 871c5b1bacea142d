/*
 * A no-argument action that opens the privacy policy page in WebActivity over the fragment's
 * activity, titled from resources, then logs an open_privacy analytics event.
 */
package app.consent

import android.app.Activity
import sk.galvomex.xboxsales.ui.web.WebActivity
import telemetry.AnalyticsLogger
import com.xbox_deals.sales.R

internal class OpenPrivacyAction(private val fragment: PrivacyDataDialog) : () -> Unit {

    override fun invoke() {
        val activity = fragment.activity as Activity
        WebActivity.start(activity, "https://policy.vendor.example/xb/privacy_policy.html", activity.getString(R.string.privacy_policy), "Privacy_terms")
        AnalyticsLogger.logEvent("open_privacy", null)
    }
}
