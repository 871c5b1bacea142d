/*
 * Handles clicks for three unrelated screens, picking the behaviour from the integer kind and
 * casting target to match. Kind 0 clears the search text of a filter bottom sheet. Kind 1 shares
 * the item shown in a details screen and logs the share. Any other kind opens the premium screen
 * with a shared-element transition.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.xbox_deals.sales.R
import app.actions.ShareUtils.appLink
import app.actions.unicodeWrap
import app.actions.formatPriceWithStrike
import app.actions.ShareUtils.share
import ui.list.PremiumOfferViewHolder
import sk.galvomex.xboxsales.ui.details.DetailsActivity
import sk.galvomex.xboxsales.ui.premium.BecomePremiumActivity
import telemetry.AnalyticsLogger

/**
 * target must match kind: FilterBottomSheet for 0, DetailsActivity for 1, PremiumOfferViewHolder
 * otherwise; a mismatch throws ClassCastException only when the view is clicked.
 */
class ActionClickListener(private val target: Any, private val kind: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val filterDialog = target as FilterBottomSheet
                // When editText is null, nothing is cleared and refreshState is not called.
                filterDialog.editText?.let { search: EditText ->
                    search.text?.clear()
                    // Called only after the text has been cleared.
                    filterDialog.refreshState()
                }
            }
            1 -> {
                val detailsActivity = target as DetailsActivity
                // The whole share, including the log, is skipped while itemOrNull is null; the
                // reads below all go through item.
                if (detailsActivity.itemOrNull != null) {
                    // Every value put into share_game_body is passed through unicodeWrap first;
                    // the price is formatted with false as its third argument and turned into a
                    // String before wrapping.
                    val prepareSharing = detailsActivity.getString(
                        R.string.share_game_body,
                        detailsActivity.item.title.unicodeWrap(),
                        formatPriceWithStrike(
                            detailsActivity.item.priceDetails.price,
                            detailsActivity.item.priceDetails.currencyCode,
                            false
                        ).toString().unicodeWrap(),
                        detailsActivity.item.url.unicodeWrap(),
                        detailsActivity.getString(R.string.app_name).unicodeWrap(),
                        appLink(detailsActivity).unicodeWrap()
                    )
                    share(
                        detailsActivity,
                        detailsActivity.getString(
                            R.string.share_game_title,
                            detailsActivity.item.title.unicodeWrap()
                        ),
                        prepareSharing
                    )
                    // The logged name is "Share_dlc" when the item's dlc flag is true, else
                    // "Share_game".
                    AnalyticsLogger.logViewItem(
                        "Share_" +
                            if (
                                detailsActivity.item
                                    .dlc
                            )
                                "dlc"
                            else
                                "game"
                    )
                }
            }
            else -> {
                val premiumOfferViewHolder = target as PremiumOfferViewHolder
                AnalyticsLogger.logEvent("promotion_list_become_premium", null)
                // The context of the binding's root must be an AppCompatActivity, or this cast
                // throws.
                val activity = premiumOfferViewHolder.binding.root.context as AppCompatActivity
                // The icon is the shared element under the transition name "premium", which the
                // opened screen has to use as well for the animation to connect.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    premiumOfferViewHolder.binding.ivIcon,
                    "premium"
                )
                val intent = Intent(v.context, BecomePremiumActivity::class.java)
                intent.putExtra("sharedTransition", true)
                // The intent is started from the clicked view's context, while the transition
                // options come from the activity found through the view holder.
                v.context.startActivity(intent, options.toBundle())
            }
        }
    }
}
