/*
 * Exposes RemoteConfig.longSetting as a zero-argument function, read afresh on each invoke.
 */
package app.net

import app.remoteconfig.RemoteConfig

class LongSettingLambda(
    private val source: RemoteConfig
) : Function0<Long> {
    override fun invoke(): Long {
        return source.longSetting()
    }
}
