// Stand-in for the Google Mobile Ads SDK's rewarded ad (not usable from the registry here): there
// is no ad backend. Loading succeeds at once with a placeholder ad; showing it reports that it was
// shown, then the reward, then the dismissal, all on the calling thread.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        onUserEarnedRewardListener.onUserEarnedReward(object : RewardItem {})
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            // Never fails, unlike the SDK, which may call onAdFailedToLoad.
            loadCallback.onAdLoaded(RewardedAd())
        }
    }
}
