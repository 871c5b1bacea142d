package app.actions


/**
 * The debug menu's "Simulate remove ads via ad": it removes no ads here and only logs.
 */
object SimulateRemoveAdsAction : () -> Unit {
    override fun invoke() {
        app.logging.Logger.Forest.debug("Simulate remove ads via ad: not available in this build")
    }
}
