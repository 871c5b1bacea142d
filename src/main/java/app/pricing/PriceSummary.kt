/*
 * Holds three price figures that start at -1.0f and have no setters; toString reports both record
 * lists as null.
 */
package app.pricing

class PriceSummary {
    val minHistoryPrice: Float = -1.0f
    val minHistoryMembershipPrice: Float = -1.0f
    val maxHistoryPrice: Float = -1.0f

    override fun toString(): String {
        return "TempRecord(minHistoryPrice=$minHistoryPrice, minHistoryMembershipPrice=$minHistoryMembershipPrice, maxHistoryPrice=$maxHistoryPrice, regularPriceRecords=null, membershipPriceRecords=null)"
    }
}
