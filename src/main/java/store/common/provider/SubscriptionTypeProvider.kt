package store.common.provider

import store.common.model.PrepaidService

interface SubscriptionTypeProvider {
    fun findSubscriptionType(id: String): PrepaidService
}

/** The Gson wiring names the same provider by the type it returns. */
typealias PrepaidServiceProvider = SubscriptionTypeProvider
