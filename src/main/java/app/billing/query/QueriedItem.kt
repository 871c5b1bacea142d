package app.billing.query

import app.store.PriceDetails

/**
 * Product entry from a query; onSale defaults to false and priceDetails to null when absent.
 */
internal data class QueriedItem(
    @kd.b_2("productId")
    val productId: String,
    @kd.b_2("onSale")
    val onSale: Boolean = false,
    @kd.b_2("priceDetails")
    val priceDetails: PriceDetails? = null
)
