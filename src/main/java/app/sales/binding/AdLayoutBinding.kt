package app.sales.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView

/** The views of ad_native_list, a native ad row of a deal list. */
class AdLayoutBinding(
    val root: FrameLayout, val adView: NativeAdView, val container: FrameLayout, val ivIcon: ImageView,
    val tvBody: TextView, val tvCallToAction: TextView, val tvStoreAdvert: TextView, val tvTitle: TextView
)
