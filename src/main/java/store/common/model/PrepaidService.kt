package store.common.model

/**
 * A service that includes a product (Game Pass, EA Play ...); name is the short badge text.
 */
data class PrepaidService(val id: String, val name: String)
