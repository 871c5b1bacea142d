// Stand-in for the Google Mobile Ads SDK's ad listener (not usable from the registry here).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
