/*
 * Resolves a prepaid service by id into a non-null result.
 */
package store.common.provider

import store.common.model.PrepaidService

interface PrepaidServiceProvider {
    fun findSubscriptionType(id: String): PrepaidService
}
