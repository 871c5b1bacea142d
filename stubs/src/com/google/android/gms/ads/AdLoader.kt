// Stand-in for the Google Mobile Ads SDK's native ad loader (not usable from the registry here):
// there is no ad backend, so every load ends at once with "no fill" on the listener.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adListener: AdListener?) {
    val isLoading: Boolean
        get() = false

    fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) {
        adListener?.onAdFailedToLoad(LoadAdError(ERROR_CODE_NO_FILL, null))
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(adListener)
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
