/*
 * Supplies RemoteConfig.priceHistoryFreeLimit as a function, read again on each invoke.
 */
package app.net

import app.remoteconfig.RemoteConfig

class SecondaryLongSettingLambda(
    private val source: RemoteConfig
) : Function0<Long> {
    override fun invoke(): Long {
        return source.priceHistoryFreeLimit
    }
}
