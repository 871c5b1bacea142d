/*
 * Defines four fixed Store subscriptions and resolves them by key, returning the no-subscription
 * entry for any unknown key. The companion builds one shared instance on first use and exposes its
 * entries.
 */
package app.store

import store.common.model.Store
import store.common.provider.SubscriptionProvider

class SubscriptionRepository : SubscriptionProvider {

    @JvmField val noSubscription = Store("Regular without any subscription", "NONE", "")
    @JvmField val goldSubscription = Store("Gold subscription", "GOLD", "CFQ7TTC0K5DJ")
    val gamePassSubscription = Store("Game Pass", "GAME_PASS", "CFQ7TTC0K6L8")
    val eaAccessSubscription = Store("EA Play", "EA_ACCESS", "CFQ7TTC0K5DH")

    /**
     * The no-subscription entry is keyed by the empty string, so findById("") and any unmatched id
     * return the same object.
     */
    val subscriptionsById = mapOf(
        "" to noSubscription,
        "GOLD" to goldSubscription,
        "GAME_PASS" to gamePassSubscription,
        "EA_ACCESS" to eaAccessSubscription
    )

    private val subscriptionsByStoreId = LinkedHashMap<String, Store>().apply {
        subscriptionsById.forEach { (_, v) -> put(v.storeId, v) }
    }

    override fun findById(id: String): Store {
        return subscriptionsById[id] ?: noSubscription
    }

    override fun getNoSubscription() = noSubscription
    override fun getGoldSubscription() = goldSubscription

    companion object {
        /**
         * Reading any companion value below forces this lazy instance, so those values belong to
         * that instance and not to repositories constructed elsewhere.
         */
        val instanceLazy = lazy { SubscriptionRepository() }

        val defaultSubscription: Store = instanceLazy.value.noSubscription
        val goldTier: Store = instanceLazy.value.goldSubscription
        private val gamePass: Store = instanceLazy.value.gamePassSubscription
        private val eaPlay: Store = instanceLazy.value.eaAccessSubscription
    }
}
