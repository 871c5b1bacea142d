/*
 * Supplies RemoteConfig.historyUnlockLimit as a function, read again on each invoke.
 */
package app.net

import app.remoteconfig.RemoteConfig

class PrimaryLongSettingLambda(
    private val source: RemoteConfig
) : Function0<Long> {
    override fun invoke(): Long {
        return source.historyUnlockLimit
    }
}
