/*
 * Shows a native ad in an inflated layout. Construction inflates the layout into this frame and
 * collects its views into binding, throwing at once if an expected ID is missing. setNativeAd then
 * registers those views with the NativeAdView as asset views, fills them from the ad and attaches
 * the ad last.
 */
package sk.galvomex.xboxsales.ui.ads

import com.google.android.gms.ads.nativead.NativeAd
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.xbox_deals.sales.R
import app.sales.binding.NativeAdDetailsBinding

class NativeAdDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    val binding: NativeAdDetailsBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_native_details, this)
        // The attribution label and the parent layout are only checked for presence and are not
        // kept in the binding.
        requireView<TextView>(R.id.ad_attribution)
        val adView = requireView<NativeAdView>(R.id.ad_view)
        requireView<ConstraintLayout>(R.id.clParent)
        val icon = requireView<ImageView>(R.id.iv_icon)
        val body = requireView<TextView>(R.id.tv_body)
        val callToAction = requireView<TextView>(R.id.tv_call_to_action)
        val store = requireView<TextView>(R.id.tv_store_advert)
        val title = requireView<TextView>(R.id.tv_title)
        binding = NativeAdDetailsBinding(
            this,
            adView,
            icon,
            body,
            callToAction,
            store,
            title,
        )
    }

    // Looks up a view of the inflated layout and fails if it is missing.
    private fun <T : View> requireView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setNativeAd(nativeAd: NativeAd) {
        with(binding) {
            adView.setCallToActionView(callToAction)
            adView.setHeadlineView(title)
            // Store and advertiser share one text view, and the advertiser wins when both are set:
            // with store "S" and advertiser "A" the view shows "A". If both are empty, the view is
            // neither registered nor updated.
            var isStore = !TextUtils.isEmpty(nativeAd.store)
            if (isStore && TextUtils.isEmpty(nativeAd.advertiser)) {
                adView.setStoreView(store)
                store.text = nativeAd.store
            } else if (!TextUtils.isEmpty(nativeAd.advertiser)) {
                adView.setAdvertiserView(store)
                store.text = nativeAd.advertiser
            }

            title.text = nativeAd.headline
            callToAction.text = nativeAd.callToAction
            adView.setIconView(icon)
            val iconImage = nativeAd.icon
            // A missing icon clears the drawable and removes the view from the layout, so no image
            // from an earlier ad stays visible.
            if (iconImage != null) {
                icon.setImageDrawable(iconImage.drawable)
                icon.visibility = VISIBLE
            } else {
                icon.setImageDrawable(null)
                icon.visibility = GONE
            }

            adView.setBodyView(body)
            val bodyText = nativeAd.body
            // A null body hides the view but leaves its previous text in place.
            if (bodyText != null) {
                body.text = bodyText
                body.visibility = VISIBLE
            } else {
                body.visibility = GONE
            }

            // Called after all asset views are registered, so the ad SDK can bind them when the ad
            // is attached.
            adView.setNativeAd(nativeAd)
        }
    }
}
