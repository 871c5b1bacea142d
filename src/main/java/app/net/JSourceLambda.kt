package app.net

import app.remoteconfig.RemoteConfig

/**
 * A () -> Long, so it can be passed wherever a Kotlin function type is expected.
 */
class JSourceLambda(
    private val source: RemoteConfig
) : Function0<Long> {
    /**
     * Reads the price comparison unlock limit (days) on each invocation.
     */
    override fun invoke(): Long {
        return source.priceComparisionUnlockLimit
    }
}
