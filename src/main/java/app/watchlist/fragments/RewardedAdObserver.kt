package app.watchlist.fragments

/**
 * A host that follows the watchlist's rewarded ad from a tap until the reward or the failure.
 */
interface RewardedAdObserver {
    /**
     * Starts following the current rewarded ad until its reward or failure.
     */
    fun observeRewardedAd()
}
