/*
 * Resolves a prepaid service id against three fixed PrepaidService values, returning the dummy
 * entry for any other id, so the result is never null.
 */
package app.store

import store.common.model.PrepaidService
import store.common.provider.PrepaidServiceProvider

class SubscriptionTypeResolver : PrepaidServiceProvider {

    override fun findSubscriptionType(id: String) = when (id) {
        eaPlay.id -> eaPlay
        gamePass.id -> gamePass
        gamePassUltimate.id -> gamePassUltimate
        else -> dummy
    }

    companion object {
        val gamePass = PrepaidService("Game Pass","Game pass")
        val eaPlay = PrepaidService("EA Play","EAP")
        val gamePassUltimate = PrepaidService("Game Pass Ultimate","GP Ultimate")
        val dummy = PrepaidService("Dummy","")
    }
}
