// Stand-in for the Google Mobile Ads SDK's reward item (not usable from the registry here): the
// reward a stand-in rewarded ad reports; the app reads none of its fields.
package com.google.android.gms.ads.rewarded

/**
 * Has no getAmount or getType, unlike the SDK's RewardItem.
 */
interface RewardItem
