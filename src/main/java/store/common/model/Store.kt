package store.common.model

/**
 * A subscription tier that a price can belong to (none, Gold, Game Pass ...); storeId is the tier's
 * product id in the store catalogue.
 */
data class Store(val name: String, val id: String, val storeId: String)
