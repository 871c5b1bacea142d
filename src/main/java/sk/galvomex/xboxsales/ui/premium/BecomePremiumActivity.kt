/*
 * Shows the premium subscription screen. It inflates the layout and fills either a regular or a
 * discounted price block from billing details observed through the navigator. The close and
 * subscribe buttons are wired to listener objects, and purchase outcomes go to a
 * BillingResultHandler observer. Benefit rows start transparent and fade in one after another. The
 * binding lives from onCreate until onDestroy sets it to null, so every binding!! access depends
 * on running within that span.
 */
package sk.galvomex.xboxsales.ui.premium

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import app.animation.animateScaleIn
import app.animation.fadeInViews
import app.sales.binding.PremiumBinding
import com.xbox_deals.sales.R
import premium.BackClickListener
import premium.BillingResultHandler
import premium.SubscribeClickListener
import premium.TransitionEndHandler
import telemetry.AnalyticsLogger
import app.watchlist.BaseRewardActivity

class BecomePremiumActivity : BaseRewardActivity() {
    var binding: PremiumBinding? = null
    /**
     * Read from the "sharedTransition" intent extra in onCreate. While false, onResume starts the
     * badge and benefit animations itself.
     */
    private var hasSharedTransition = false

    var sharedTransitionListener: TransitionEndHandler? = null

    companion object {
        private const val INITIAL_VALUE = 0f
    }

    override fun getScreenName(): String =
        "Become_premium"

    /**
     * Each check and text pair gets a delay 300 larger than the previous pair, from 0 for the
     * first row to 1200 for the fifth.
     */
    fun startBenefitAnimations() {
        binding!!.apply {
            fadeInViews(0, check1, tvBenefit1)
            fadeInViews(300, check2, tvBenefit2)
            fadeInViews(600, check3, tvBenefit3)
            fadeInViews(900, check4, tvBenefit4)
            fadeInViews(1200, check5, tvBenefit5)
        }
    }

    override fun onBackPressed() {
        // Hides the badge before leaving, reports RESULT_CANCELED to the caller and swaps the
        // default exit animation for a fade.
        binding!!.flBadge.alpha = INITIAL_VALUE
        setResult(RESULT_CANCELED)
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getNavigator().refresh()

        val binder = LayoutInflater.from(this).inflate(R.layout.activity_premium, null, false)
        binding = PremiumBinding.bind(binder)
        setContentView(binder)
        binding!!.apply {
            // Runs on every billing emission and re-sets the buy listener each time. A null value
            // or one without an introductory discount takes the regular branch, where a null
            // skuDetails leaves tvPrice with null text.
            getNavigator().billingDetails().observe(this@BecomePremiumActivity) { skuDetails ->
                tvBuy.setOnClickListener(SubscribeClickListener(this@BecomePremiumActivity))
                if (skuDetails != null && skuDetails.hasIntroductoryDiscount) {
                    groupRegular.visibility = View.GONE
                    groupSale.visibility = View.VISIBLE
                    val regularPrice = skuDetails.priceString
                    tvOldPrice2.apply {
                        text = regularPrice
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    tvPercentage.text = getString(R.string.discount_percentage, skuDetails.discountPercent)

                    tvOldPrice3.text = regularPrice
                    tvPrice2.text = skuDetails.introductoryPriceString
                } else {
                    groupRegular.visibility = View.VISIBLE
                    groupSale.visibility = View.GONE

                    tvPrice.text = skuDetails?.priceString
                }
            }

            ivClose.setOnClickListener(BackClickListener(this@BecomePremiumActivity))

            getNavigator().purchaseResult().observe(this@BecomePremiumActivity, BillingResultHandler(this@BecomePremiumActivity))

            val hiddenViews = arrayOf(
                    check1, check2, check3, check4, check5,
                    tvBenefit1, tvBenefit2, tvBenefit3, tvBenefit4, tvBenefit5
            )
            // All ten benefit views start fully transparent so the staggered fade-ins can reveal
            // them.
            hiddenViews.forEach { view -> view.alpha = INITIAL_VALUE }

            hasSharedTransition = intent.getBooleanExtra("sharedTransition", false)
            if (hasSharedTransition) {
                ViewCompat.setTransitionName(ivPicture, "premium")
                // The enter transition is held back while the shared element listener is attached
                ActivityCompat.postponeEnterTransition(this@BecomePremiumActivity)
                // The handler keeps a reference so the listener attached to the window's shared
                // element enter transition can call back into this activity.
                sharedTransitionListener = TransitionEndHandler(this@BecomePremiumActivity)
                window.sharedElementEnterTransition.addListener(sharedTransitionListener)
                ActivityCompat.startPostponedEnterTransition(this@BecomePremiumActivity)
            }
        }

        AnalyticsLogger.logEvent("premium_viewed", null)
    }

    override fun onResume() {
        super.onResume()
        if (!hasSharedTransition) {
            // A tvBenefit1 alpha under 0.5 counts as not yet shown, so resuming after the fade-in
            // does not replay it.
            if (binding!!.tvBenefit1.alpha < 0.5f) {
                binding!!.flBadge.animateScaleIn(500, 300)
                startBenefitAnimations()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding releases the view references once the activity is destroyed.
        binding = null
    }
}
