/*
 * Holds one price entry mapped by Gson field names and derives from it a discount percentage, a
 * discount flag and a missing-price check.
 */
package app.store

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import store.common.model.Store
import kotlin.math.roundToInt

data class PriceDetails(
    @field:SerializedName("subscriptionType") val subscription: Store,
    @field:SerializedName("price") val price: Float,
    @field:SerializedName("regularPrice") val regularPrice: Float,
    @field:SerializedName("currencyCode") val currencyCode: String,
    @field:SerializedName("priceStartDate") val priceStartDate: DateTime,
    @field:SerializedName("priceEndDate") val priceEndDate: DateTime,
    @field:SerializedName("discountPercentage") var discountPercentage: Int = 0
) {

    init {
        // Any discountPercentage that is passed in is overwritten. For regular 20 and price 15:
        // (20 - 15) / 20 * -100 = -25, so discounts come out negative. A regular price of 0 gives
        // -100.
        discountPercentage = if (regularPrice != 0f) {
            ((regularPrice - price) / regularPrice * -100).roundToInt()
        } else {
            -100
        }
    }

    fun isDiscounted(): Boolean {
        // Prices that match at two decimals count as not discounted. For example, 9.999 and 10.0
        // both format as "10.00".
        return if ("%.2f".format(price) == "%.2f".format(regularPrice)) false
        else price < regularPrice

    }

    fun hasNoPrice(): Boolean {
        // Both prices must be negative. empty() produces exactly this state.
        return this.price < 0f && this.regularPrice < 0f
    }

    companion object {
        /**
         * Both prices are -1, so hasNoPrice() is true. The start and end dates share one instant.
         */
        fun empty(): PriceDetails {
            val now = DateTime()
            return PriceDetails(
                SubscriptionRepository.defaultSubscription,
                -1f,
                -1f,
                "",
                now,
                now
            )
        }
    }
}
