// Stand-in for the Google Mobile Ads SDK's reward listener (not usable from the registry here):
// showing a stand-in rewarded ad always reports the reward.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
