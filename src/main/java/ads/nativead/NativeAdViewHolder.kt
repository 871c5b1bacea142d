/*
 * Wraps one NativeAdLayout as a RecyclerView row and forwards each bind to setNativeAd.
 * TYPE_NATIVE_AD is view type 0.
 */
package ads.nativead

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdViewHolder(val adView: NativeAdLayout) : RecyclerView.ViewHolder(adView) {

    fun bind(nativeAd: NativeAd) = adView.setNativeAd(nativeAd)

    companion object {
        const val TYPE_NATIVE_AD = 0
    }
}
