/*
 * Shows a swipeable preview of a list of images, opened through Launcher, which packs the image
 * strings and a start position into the intent. injectDependencies reads those extras back into
 * fields, and onCreate relies on them when it builds the pager. onCreate inflates the pager layout
 * and, when the user qualifies, adds an adaptive banner ad with the pager pushed above it. It then
 * hands the images to the pager and opens it at the stored position.
 */
package sk.galvomex.xboxsales.ui.photopreview

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.sales.binding.ViewPagerBindings
import app.photo.ScreenshotAdapter
import app.usertype.AnonymousUser
import app.watchlist.BaseRewardActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.xbox_deals.sales.R

class PhotoPreviewActivity: BaseRewardActivity() {
    companion object {
        const val DEFAULT_POSITION = 0

    }

    object Launcher {
        /**
         * The "images" and "position" keys must match the ones injectDependencies reads; position
         * is the index of the page shown first.
         */
        fun start(position: Int, context: Context, images: ArrayList<String>) {
            val intent = Intent(context, PhotoPreviewActivity::class.java)
            intent.putStringArrayListExtra(
                "images",
                images
            )
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    private var images: ArrayList<String>? = null
    private var binding: ViewPagerBindings? = null
    /**
     * Stays 0 when the intent carries no "position" extra.
     */
    private var position: Int = DEFAULT_POSITION

    override fun getScreenName(): String  = "Image_preview"

    override fun injectDependencies() {
        intent.extras?.let { extras ->
            if (extras.containsKey("position")) {
                position = extras.getInt("position")
            }
            if (extras.containsKey("images")) {
                // A present key holding a null list falls back to an empty list.
                images = extras.getStringArrayList("images") ?: arrayListOf()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        binding = ViewPagerBindings.bind(inflater.inflate((R.layout.activity_view_pager), null, false))
        setContentView(binding!!.root)
        val component = AppComponentHolder.userSubComponent
        // The banner is added only when the user is not anonymous and the consent gateway allows
        // ad requests; the cast requires the app component to be an AppComponentImpl.
        val isPremium =
            (component.userType != AnonymousUser &&
             (AppComponentHolder.appComponent as AppComponentImpl).consentGateway().canRequestAds())
        if (isPremium) {
            var mAdView = AdView(this)
            mAdView.adUnitId = "YOUR_AD_UNIT_ID"

            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // Before the first layout pass the wrapper's width is 0, so the screen width is used
            // instead; the pixel width is then turned into dp for the adaptive size, e.g. 1080 px
            // at density 2.625 gives 411 dp.
            var adWidthPixels = binding!!.adWrapper.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
            mAdView.setAdSize(adSize)

            binding!!.adWrapper.addView(mAdView)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            // Keep the pager above the banner.
            val params = binding!!.viewPager.layoutParams as ConstraintLayout.LayoutParams
            // The banner height is in dp, so it is converted to pixels with 4 dp of spacing added:
            // a 50 dp banner at density 3 gives (50 + 4) × 3 = 162 px.
            params.bottomMargin = ((adSize.height + 4) * Resources.getSystem().displayMetrics.density).toInt()
        }
        window?.run {
            navigationBarColor = ContextCompat.getColor(this@PhotoPreviewActivity, R.color.black)
        }
        binding!!.navigationBack.setOnClickListener { finish() }
        binding!!.viewPager.let { viewPager ->
            viewPager.adapter = ScreenshotAdapter(images ?: emptyList())
            viewPager.setCurrentItem(position, false)
            viewPager.offscreenPageLimit = 1
        }
    }
}
