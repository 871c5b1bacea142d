package app.notification

import app.push.PushWithPayload

/**
 * Push type 10: extends premium, price history or the watchlist limit; the values land in the push
 * payload the user settings apply. A title or body makes it visible as well.
 */
class LimitIncreaseNotification : NotificationType("other", 10) {
    val payload = PushWithPayload()
    /**
     * Delegated to payload: reads and writes go straight to its freePremiumUntil, and the next
     * line to premiumUntil.
     */
    var becomePremiumIncreaseTime: String? by payload::freePremiumUntil
    var unlockPriceHistoryIncreaseTime: String? by payload::premiumUntil
    var watchlistLimitIncrease: Int? by payload::watchlistIncrease
    var watchlistLimitSet: Int? by payload::watchlistSize
    var title: String? = null
    var body: String? = null
}
