/*
 * Subscription tiers by id, plus the no-subscription and Gold tiers.
 */
package store.common.provider

import store.common.model.Store

interface SubscriptionProvider {
    fun findById(id: String): Store
    fun getNoSubscription(): Store
    fun getGoldSubscription(): Store
}
