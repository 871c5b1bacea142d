package app.push

/**
 * The premium and watchlist changes a push message carries; each stays null when the push does not
 * set it. The two times are relative, such as "30d", "12h" or "45m".
 */
class PushWithPayload {
    var freePremiumUntil: String? = null
    var premiumUntil: String? = null
    /**
     * Int? rather than Int, so an unset value stays null instead of 0.
     */
    var watchlistIncrease: Int? = null
    var watchlistSize: Int? = null
}
