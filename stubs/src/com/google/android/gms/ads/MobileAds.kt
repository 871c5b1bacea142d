// Stand-in for the Google Mobile Ads SDK (not usable from the registry here): there is no ad
// backend, so initializing and setting the request configuration do nothing.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}

    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {}
}
