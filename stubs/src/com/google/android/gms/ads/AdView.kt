// Stand-in for the mobile-ads banner (the served play-services-ads lacks the API the app calls): a
// banner with no ad backend, so a load finds no ad and the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /** No ad backend: nothing is filled in. */
    fun loadAd(request: AdRequest) {}
}
