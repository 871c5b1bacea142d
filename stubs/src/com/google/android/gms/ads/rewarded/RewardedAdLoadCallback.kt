// Stand-in for the Google Mobile Ads SDK's rewarded load callback (not usable from the registry
// here): a stand-in load reports a loaded placeholder ad at once.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
