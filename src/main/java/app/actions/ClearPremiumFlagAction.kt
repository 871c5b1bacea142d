package app.actions


/**
 * The debug menu's "Become Premium": it grants nothing here and only logs.
 */
object ClearPremiumFlagAction : () -> Unit {
    override fun invoke() {
        app.logging.Logger.Forest.debug("Become Premium: not available in this build")
    }
}
