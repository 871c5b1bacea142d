/*
 * Gson model holding a nullable price history and an ApiError that defaults to null. The empty
 * companion gives extension functions a receiver.
 */
package app.store

import app.pricing.PriceHistory
import com.google.gson.annotations.SerializedName

data class PriceHistoryResponse(
        @field:SerializedName("priceHistory") var priceHistory: PriceHistory?,
        @field:SerializedName("error") var error: ApiError? = null
) {
    companion object
}
