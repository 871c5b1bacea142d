/*
 * One product from a query response, with fields mapped by Gson name; onSale and priceDetails have
 * Kotlin defaults of false and null.
 */
package app.billing.query

import app.store.PriceDetails

internal data class QueriedItem(
    @com.google.gson.annotations.SerializedName("productId")
    val productId: String,
    @com.google.gson.annotations.SerializedName("onSale")
    val onSale: Boolean = false,
    @com.google.gson.annotations.SerializedName("priceDetails")
    val priceDetails: PriceDetails? = null
)
