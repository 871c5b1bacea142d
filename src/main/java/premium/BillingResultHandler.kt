/*
 * Reacts to a billing result code on the premium screen. It sets the activity result, then either
 * logs analytics or shows a toast, and closes the screen only on success.
 */
package premium

import android.app.Activity
import android.widget.Toast

import com.xbox_deals.sales.R

import telemetry.AnalyticsLogger

import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity

class BillingResultHandler(
    private val activity: BecomePremiumActivity
) : Function1<Int?, Unit> {

    override fun invoke(result: Int?) {
        // 1 = subscribed, 2 = not subscribed, 4 = billing not available
        when (result) {
            // Only a subscription finishes the activity, while the other cases leave the screen
            // open.
            1 -> {
                activity.setResult(Activity.RESULT_OK)
                AnalyticsLogger.logEvent("premium_subscribed", null)
                activity.finish()
            }

            2 -> {
                activity.setResult(Activity.RESULT_CANCELED)
                AnalyticsLogger.logEvent("premium_not_subscribed", null)
            }

            4 -> {
                activity.setResult(Activity.RESULT_CANCELED)
                Toast.makeText(
                    activity,
                    R.string.billing_not_available,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
