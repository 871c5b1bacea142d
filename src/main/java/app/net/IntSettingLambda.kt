/*
 * Exposes RemoteConfig.intSetting as a zero-argument function, read afresh on each invoke.
 */
package app.net

import app.remoteconfig.RemoteConfig

class IntSettingLambda(
    private val source: RemoteConfig
) : Function0<Int> {
    override fun invoke(): Int {
        return source.intSetting()
    }
}
