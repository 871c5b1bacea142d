/*
 * On a click, asks the premium screen's navigator to start the subscription flow for that
 * activity, then logs an analytics event.
 */
package premium

import android.view.View

import telemetry.AnalyticsLogger

import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity

class SubscribeClickListener(
    private val activity: BecomePremiumActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.getNavigator().startSubscription(activity)
        AnalyticsLogger.logEvent("premium_become_clicked", null)
    }
}
