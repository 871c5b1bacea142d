/*
 * Hosts an inflated native ad list layout inside a FrameLayout and fills it from a Google Mobile
 * Ads NativeAd. The init block inflates the layout, attaches it, and then resolves the child views
 * into a binding. That binding is built once, so every later setNativeAd call reuses the same
 * views. setNativeAd registers each child with the NativeAdView and writes its text or image,
 * hiding the icon and body when the ad has none. It passes the ad to the NativeAdView last.
 */
package ads.nativead

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.sales.binding.AdLayoutBinding
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.xbox_deals.sales.R

class NativeAdLayout(context: Context) :
    FrameLayout(context, null, 0) {

    val binding: AdLayoutBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false gives the view layout params from this FrameLayout but
        // does not add it, so the next line adds it explicitly.
        val parent = inflater.inflate(R.layout.ad_native_list, this, false)
        addView(parent)
        // Binding runs after addView, and the inflated view is the root that every child lookup
        // searches.
        binding = bindViews(parent)
    }

    // Looks up every required child view and fails with the missing view's resource name
    private fun bindViews(rootView: View): AdLayoutBinding {
        // Holds the ID of the view being looked up, so the error path reports the resource name of
        // the view that was actually missing.
        var id: Int
        id = R.id.ad_attribution
        val adAttribution = ViewBindings.findChildViewById<View>(rootView, id) as TextView?
        if (adAttribution == null) {
            return bindResourceIdError(rootView, id)
        }
        id = R.id.ad_view
        val adView = ViewBindings.findChildViewById<View>(rootView, id) as NativeAdView?
        if (adView == null) {
            return bindResourceIdError(rootView, id)
        }
        id = R.id.clParent
        val clParent = ViewBindings.findChildViewById<View>(rootView, id) as ConstraintLayout?
        if (clParent == null) {
            return bindResourceIdError(rootView, id)
        }
        // The layout's root must be a FrameLayout, because the cast throws ClassCastException
        // otherwise.
        val parent = rootView as FrameLayout
        id = R.id.iv_icon
        val ivIcon = ViewBindings.findChildViewById<View>(rootView, id) as ImageView?
        if (ivIcon == null) {
            return bindResourceIdError(rootView, id)
        }
        id = R.id.tv_body
        val tvBody = ViewBindings.findChildViewById<View>(rootView, id) as TextView?
        if (tvBody == null) {
            return bindResourceIdError(rootView, id)
        }
        id = R.id.tv_call_to_action
        val tvCallToAction = ViewBindings.findChildViewById<View>(rootView, id) as TextView?
        if (tvCallToAction == null) {
            return bindResourceIdError(rootView, id)
        }
        id = R.id.tv_store_advert
        val tvStoreAdvert = ViewBindings.findChildViewById<View>(rootView, id) as TextView?
        if (tvStoreAdvert == null) {
            return bindResourceIdError(rootView, id)
        }
        id = R.id.tv_title
        val tvTitle = ViewBindings.findChildViewById<View>(rootView, id) as TextView?
        if (tvTitle == null) {
            return bindResourceIdError(rootView, id)
        }
        return AdLayoutBinding(
            parent,
            adView,
            parent,
            ivIcon,
            tvBody,
            tvCallToAction,
            tvStoreAdvert,
            tvTitle
        )
    }

    /**
     * The Nothing return type lets each lookup write return bindResourceIdError(...) as its
     * failure branch. This never returns and always throws.
     */
    private fun bindResourceIdError(
        view: View,
        id: Int
    ): Nothing {
        // getResourceName gives the package:type/entry form, for example "pkg:id/tv_title", so the
        // message names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun setNativeAd(nativeAd: NativeAd) {
        val adView = binding.adView
        // Registering asset views with the NativeAdView lets the ads SDK attribute clicks and
        // impressions to them.
        adView.setCallToActionView(binding.tvCallToAction)
        adView.setHeadlineView(binding.tvTitle)
        val hasStore = !TextUtils.isEmpty(nativeAd.store)
        val hasAdvertiser = !TextUtils.isEmpty(nativeAd.advertiser)
        // The same text view shows the store, or the advertiser when there is no store-only ad
        if (hasStore && !hasAdvertiser) {
            adView.setStoreView(binding.tvStoreAdvert)
            binding.tvStoreAdvert.setText(nativeAd.store)
        } else if (!TextUtils.isEmpty(nativeAd.advertiser)) {
            adView.setAdvertiserView(binding.tvStoreAdvert)
            binding.tvStoreAdvert.setText(nativeAd.advertiser)
        } else {
            // Clearing the text matters because a recycled row could otherwise keep the previous
            // ad's store or advertiser.
            binding.tvStoreAdvert.text = null
        }
        binding.tvTitle.setText(nativeAd.headline)
        binding.tvCallToAction.setText(nativeAd.callToAction)
        var icon: NativeAd.Image? = null
        icon = nativeAd.icon
        val ivIcon = binding.ivIcon
        adView.setIconView(ivIcon)
        // A missing icon clears the old drawable and collapses the view with GONE, so no space is
        // left for it.
        if (icon != null) {
            ivIcon.visibility = VISIBLE
            ivIcon.setImageDrawable(icon?.drawable)
        } else {
            ivIcon.setImageDrawable(null)
            ivIcon.visibility = GONE
        }
        var body: String? = null
        body = nativeAd.body
        val tvBody = binding.tvBody
        adView.setBodyView(tvBody)
        // Only null hides the body. An empty string stays VISIBLE with no text, while a hidden
        // body keeps its old text.
        if (body != null) {
            tvBody.text = body
            tvBody.visibility = VISIBLE
        } else {
            tvBody.visibility = GONE
        }
        // This is called after all asset views are registered and filled, so the SDK sees the
        // complete layout.
        adView.setNativeAd(nativeAd)
    }
}
