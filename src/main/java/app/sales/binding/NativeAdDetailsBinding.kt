package app.sales.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView

/** The views of the details screen's native ad (ad_native_details). */
class NativeAdDetailsBinding(
    val root: View,
    val adView: NativeAdView,
    val icon: ImageView,
    val body: TextView,
    val callToAction: TextView,
    val store: TextView,
    val title: TextView
)
