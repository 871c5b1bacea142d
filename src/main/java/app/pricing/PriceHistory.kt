package app.pricing

import com.google.gson.annotations.SerializedName

/**
 * Price history of one item; the three price fields default to -1.0f, so a negative value means
 * the price was never set.
 */
class PriceHistory {

    @SerializedName("minHistoryPrice")
    var minHistoryPrice: Float = -1.0f

    /**
     * This field has no SerializedName annotation, so it stays at -1.0f unless something other than the
     * annotated mapping sets it.
     */
    val minHistoryMembershipPrice: Float = -1.0f

    @SerializedName("maxHistoryPrice")
    var maxHistoryPrice: Float = -1.0f

    @SerializedName("regularRecords")
    val regularRecords = ArrayList<PriceRecord>()

    @SerializedName("membershipRecords")
    val membershipRecords = ArrayList<PriceRecord>()

    @SerializedName("gamePassRecords")
    val gamePassRecords = ArrayList<PriceRecord>()

    override fun toString(): String {
        return "Record(minHistoryPrice=$minHistoryPrice, minHistoryMembershipPrice=$minHistoryMembershipPrice, maxHistoryPrice=$maxHistoryPrice, regularPriceRecords=$regularRecords, membershipPriceRecords=$membershipRecords)"
    }
}
