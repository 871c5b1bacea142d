package app.actions


/**
 * The debug menu's "Simulate remove ads via ad": it removes no ads here and only logs.
 */
object SimulateRemoveAdsAction : () -> Unit {
    override fun invoke() {
        app.logging.Logger2.forest.log("Simulate remove ads via ad: not available in this build")
    }
}
