package app.consent2

import org.joda.time.DateTime as Timestamp

/**
 * Whether a limited feature (price history, price comparison) may be used now: a time allowance
 * that a rewarded ad extends, and for some features a count of free uses.
 */
interface FeatureAllowance {
    fun reset()

    fun getDefaultFreeUsageCount(): Int

    /**
     * The price history's rewarded ad calls this to push getAllowTill later.
     */
    fun extendAllowance()

    fun resetAllowTill()

    fun setAllowTill(till: Timestamp)

    fun isAllowed(): Boolean

    fun getAllowTill(): Timestamp
}
