package app.net

import app.remoteconfig.RemoteConfig

/**
 * A () -> Long, so it can be passed wherever a Kotlin function type is expected.
 */
class HSourceLambda(
    private val source: RemoteConfig
) : Function0<Long> {
    /**
     * Reads the number of free price comparisons on each invocation.
     */
    override fun invoke(): Long {
        return source.priceComparisionFreeLimit
    }
}
