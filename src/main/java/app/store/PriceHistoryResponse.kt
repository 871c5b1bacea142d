package app.store

import app.pricing.PriceHistory
import json.JsonFieldName

/**
 * Holds either a priceHistory or an error; error defaults to null.
 */
data class PriceHistoryResponse(
        @field:JsonFieldName("priceHistory") var priceHistory: PriceHistory?,
        @field:JsonFieldName("error") var error: ApiError? = null
) {
    /**
     * Kept empty so extension functions can hang off PriceHistoryResponse.
     */
    companion object
}
