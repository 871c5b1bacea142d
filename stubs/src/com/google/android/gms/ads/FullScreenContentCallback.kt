// Stand-in for the Google Mobile Ads SDK's full-screen callback (not usable from the registry
// here): a shown stand-in ad reports it was shown, then dismissed.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdDismissedFullScreenContent() {}
}
