package app.actions


/**
 * The debug menu's "Cancel removed ads": there is no ad removal to cancel here, so it only logs.
 */
object CancelRemovedAdsAction : () -> Unit {
    override fun invoke() {
        app.logging.Logger.Forest.debug("Cancel removed ads: not available in this build")
    }
}
