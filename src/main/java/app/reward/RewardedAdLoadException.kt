package app.reward

/**
 * Recorded as a non-fatal each time a rewarded ad fails to load.
 */
class RewardedAdLoadException(message: String) : Exception(message)
