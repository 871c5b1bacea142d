package callbacks

/**
 * What an unlock dialog runs: after the reward, on its unlock choice, or when its watch button is
 * tapped.
 */
fun interface Action {
    /**
     * Called once per event. Being a fun interface, it can be passed as a lambda.
     */
    fun run()
}
