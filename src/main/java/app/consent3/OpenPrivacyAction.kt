package app.consent3

import android.app.Activity
import android.content.Intent
import telemetry.AnalyticsLogger
import com.xbox_deals.sales.R

/**
 * Opens the privacy page in a web screen and logs "open_privacy"; the cast fails if the fragment
 * is detached.
 */
internal class OpenPrivacyAction(private val fragment: PrivacyDataDialog) : () -> Unit {

    override fun invoke() {
        val activity = fragment.activity as Activity
        // WebActivity.start's extras; WebActivity is not in the build yet, so it is named by class name.
        activity.startActivity(Intent().setClassName(activity, "sk.galvomex.xboxsales.ui.web.WebActivity")
            .putExtra("url", "https://policy.vendor.example/xb/privacy_policy.html").putExtra("titleToUse", activity.getString(R.string.privacy_policy))
            .putExtra("openLinksInBrowser", false).putExtra("analyticsName", "Privacy_terms"))
        AnalyticsLogger.logEvent("open_privacy", null)
    }
}
