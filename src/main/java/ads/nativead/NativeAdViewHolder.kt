package ads.nativead

import androidx.recyclerview.widget.RecyclerView

class NativeAdViewHolder(val adView: NativeAdLayout) : RecyclerView.ViewHolder(adView) {

    companion object {
        /**
         * View type returned for ad rows so the adapter creates this holder.
         */
        const val TYPE_NATIVE_AD = 0
    }
}
