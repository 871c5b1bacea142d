/*
 * Billing callback that, for non-null details with an introductory discount, sets historyAdPending
 * on the activity and shows the discount percentage.
 */
package app.ui.listeners

import app.billing.BillingDetails
import com.xbox_deals.sales.R
import sk.galvomex.xboxsales.ui.details.DetailsActivity

class DiscountLambda(val activity: DetailsActivity) :
    (BillingDetails?) -> Unit {
    override fun invoke(details: BillingDetails?) {
        if(details != null && details.hasIntroductoryDiscount) {
            activity.historyAdPending = true
            activity.binding!!.tvPercentage.text = activity.getString(R.string.discount_percentage, details.discountPercent)
        }
    }
}
