/*
 * Builds a dialog offering premium or another unlock route, with subclasses supplying the texts,
 * unlockAction, analytics event and ad manager. onCreateDialog asks the ad manager to load and
 * inflates the layout. It wires tvOtherMethod to BecomePremiumClickListener(0), which dismisses
 * and runs unlockAction, and vClose to ShareAppClickListener(0), which only dismisses. It also
 * observes billing details to toggle a discount badge. The binding is held from onCreateDialog
 * until onDestroyView.
 */
package app.ui.unlock

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import app.ui.base.BaseDialogFragment
import com.afollestad.materialdialogs.customview.customView
import app.billing.BillingDetails
import callbacks.Action
import com.xbox_deals.sales.R
import ui.clicks.ActionClickListener
import app.sales.binding.PremiumUnlockBinding
import app.inject.AppComponentHolder.appComponent
import app.reward.AdManager

abstract class PremiumUnlockDialog: BaseDialogFragment() {

    abstract val adManager: AdManager

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    private var binding: PremiumUnlockBinding? = null

    abstract val unlockAction: Action
    abstract val analyticsEvent: String?
    abstract val titleRes: Int
    abstract val descriptionRes: Int
    abstract val negativeTextRes: Int
    abstract val becomePremiumEvent: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called on every dialog creation, before the view is built.
        adManager.loadIfNeeded()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_unlock_premium_vs_ad, null, false)
        binding = PremiumUnlockBinding.bind(view)

        binding!!.title.setText(titleRes)
        binding!!.tvDesc.setText(descriptionRes)
        binding!!.llBecomePremium.setOnClickListener(ActionClickListener(this, 1))
        binding!!.tvOtherMethod.setOnClickListener(BecomePremiumClickListener(0, this))
        binding!!.vClose.setOnClickListener(ShareAppClickListener(0, this))
        binding!!.tvOtherMethod.setText(negativeTextRes)

        val details = appComponent.profileRepo().billingDetails()
        details.observe(this, Observer<BillingDetails?> { details ->
            if (details != null && details.hasIntroductoryDiscount && appComponent.remoteConfig().isInWatchlistDialogPromotionRunning) {
                // Formats discountPercent into R.string.discount_percentage, so a discountPercent
                // of 20 fills the placeholder with 20.
                binding!!.badge.text = binding!!.badge.context.getString(
                    R.string.discount_percentage,
                    details.discountPercent
                )
                binding!!.badge.visibility = View.VISIBLE
            } else {
                binding!!.badge.visibility = View.GONE
            }
        })

        val context = ContextThemeWrapper(requireContext(), R.style.AppTheme_BlackDialogInDarkMode)
        return MaterialDialog(context).apply {
            customView(view = binding!!.root, noVerticalPadding = false, horizontalPadding = true)
            cornerRadius(res = R.dimen.rounded_corner_radius)
            // Unlike AdUnlockDialog, no cancel button is added, so the layout's vClose view does
            // the dismissing.
            cancelOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        // The binding is cleared before super here, the reverse of AdUnlockDialog's order.
        binding = null
        super.onDestroyView()
    }
}
