package app.pricing

import kd.b_2

/**
 * Price history of one item; the three price fields default to -1.0f, so a negative value means
 * the price was never set.
 */
class PriceHistory {

    @b_2("minHistoryPrice")
    var minHistoryPrice: Float = -1.0f

    /**
     * This field has no b_2 annotation, so it stays at -1.0f unless something other than the
     * annotated mapping sets it.
     */
    val minHistoryMembershipPrice: Float = -1.0f

    @b_2("maxHistoryPrice")
    var maxHistoryPrice: Float = -1.0f

    @b_2("regularRecords")
    val regularRecords = ArrayList<PriceRecord>()

    @b_2("membershipRecords")
    val membershipRecords = ArrayList<PriceRecord>()

    @b_2("gamePassRecords")
    val gamePassRecords = ArrayList<PriceRecord>()

    override fun toString(): String {
        return "Record(minHistoryPrice=$minHistoryPrice, minHistoryMembershipPrice=$minHistoryMembershipPrice, maxHistoryPrice=$maxHistoryPrice, regularPriceRecords=$regularRecords, membershipPriceRecords=$membershipRecords)"
    }
}
