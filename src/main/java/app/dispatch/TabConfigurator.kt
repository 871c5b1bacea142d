package app.dispatch

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.MainActivity
import telemetry.AnalyticsLogger

/**
 * The mode selects the role: the result of the notification-permission request (owner: the
 * MainActivity), or the titles of a pager's tabs: 3 for a deal list's pages, 4 for the sort and
 * filter dialog's pages.
 */
class TabConfigurator : ActivityResultCallback<Boolean>, TabLayoutMediator.TabConfigurationStrategy {
    @JvmField val mode: Int;
    @JvmField val owner: Any?;

    constructor(owner: Any?, mode: Int) {
        this.mode = mode;
        this.owner = owner;
    }

    override fun onActivityResult(granted: Boolean) {
        val mainActivity: MainActivity = owner as MainActivity
        val event: String
        if (granted) {
            event = "permission_notification_granted"
        } else {
            // A denial within 200 ms of the request opens this app's system settings page. It logs
            // only the settings event, not a denial. lastTimestamp must come from
            // System.currentTimeMillis for this difference to hold.
            if (System.currentTimeMillis() - mainActivity.lastTimestamp < 200L) {
                mainActivity.returnedFromNotificationSettings = true
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", mainActivity.packageName, null)
                mainActivity.startActivity(intent)
                AnalyticsLogger.logEvent("permission_notification_system_setting", null)
                return
            }
            event = "permission_notification_denied"
        }
        AnalyticsLogger.logEvent(event, null)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val titles = if (mode == 3) {
            intArrayOf(R.string.tab_games, R.string.tab_dlc)
        } else {
            intArrayOf(R.string.filter_tab_sorting, R.string.filter_tab_categories, R.string.filter_tab_age_rating)
        }
        tab.setText(titles[position])
    }
}
