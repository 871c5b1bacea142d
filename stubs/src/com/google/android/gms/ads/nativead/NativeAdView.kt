// Stand-in for the Google Mobile Ads SDK's native ad view (not usable from the registry here): a
// plain frame that keeps the asset views and the ad it is given.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val assetViews = HashMap<String, View>()
    private var nativeAd: NativeAd? = null

    fun setHeadlineView(view: View) { assetViews["headline"] = view }
    fun setBodyView(view: View) { assetViews["body"] = view }
    fun setCallToActionView(view: View) { assetViews["callToAction"] = view }
    fun setIconView(view: View) { assetViews["icon"] = view }
    fun setStoreView(view: View) { assetViews["store"] = view }
    fun setAdvertiserView(view: View) { assetViews["advertiser"] = view }

    fun setNativeAd(ad: NativeAd) { nativeAd = ad }
}
