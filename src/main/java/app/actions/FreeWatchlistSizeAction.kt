package app.actions


/**
 * The debug menu's "Free watchlist size to 10": it lifts no limit here and only logs.
 */
object FreeWatchlistSizeAction : () -> Unit {
    override fun invoke() {
        app.logging.Logger.Forest.debug("Free watchlist size to 10: not available in this build")
    }
}
