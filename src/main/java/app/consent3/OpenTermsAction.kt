package app.consent3

import android.app.Activity
import android.content.Intent
import telemetry.AnalyticsLogger
import com.xbox_deals.sales.R

/**
 * Opens the terms page in a web screen and logs "open_terms"; the cast fails if the fragment is
 * detached.
 */
internal class OpenTermsAction(private val fragment: PrivacyDataDialog) : () -> Unit {

    override fun invoke() {
        val activity = fragment.activity as Activity
        // WebActivity.start's extras; WebActivity is not in the build yet, so it is named by class name.
        activity.startActivity(Intent().setClassName(activity, "sk.galvomex.xboxsales.ui.web.WebActivity")
            .putExtra("url", "https://policy.vendor.example/xb/terms_and_conditions.html").putExtra("titleToUse", activity.getString(R.string.tac))
            .putExtra("openLinksInBrowser", false).putExtra("analyticsName", "Terms"))
        AnalyticsLogger.logEvent("open_terms", null)
    }
}
