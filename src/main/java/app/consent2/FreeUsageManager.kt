/*
 * Extends AllowanceManager with a persisted usage counter, so a feature stays available after its
 * deadline passes while the counter is below a limit read once at construction. reset advances the
 * counter and getDefaultFreeUsageCount reports it. isAllowed runs the inherited deadline check
 * before it looks at the counter.
 */
package app.consent2

import app.usertype.AnonymousUser
import app.actions.PersistentField
import app.logging.Logger
import app.inject.AppComponentHolder

class FreeUsageManager(
    val counter: PersistentField<Int>,
    lastCheckFiled: PersistentField<Long>,
    allowTill: PersistentField<Long>,
    timeLimit: () -> Long,
    allowedFreeUsages: () -> Long) : AllowanceManager(
    lastCheckFiled,
    allowTill,
    timeLimit
) {
    val allowedFreeUsages: Long = allowedFreeUsages.invoke()


    override fun reset() {
        val counterVal = counter.get()
        // The bound is one past the limit, so with a limit of 3 the counter climbs from 0 to 4 and
        // then stops.
        val allowedFreeUsages = this.allowedFreeUsages + 1

        val userComponent = AppComponentHolder.userSubComponent

        if(userComponent.userType != AnonymousUser && counterVal < allowedFreeUsages) {
            val counterUp = counterVal + 1

            counter.set(counterUp)

            Logger.Forest.info("Marked feature usages increased to $counterUp")
        } else {
            val premium =  AppComponentHolder.userSubComponent.userType == AnonymousUser
            Logger.Forest.info("Marked feature not increased. Premium: $premium, condition to check: $counterVal < $allowedFreeUsages")
        }
    }

    override fun getDefaultFreeUsageCount(): Int {
        val nFreeUsages = counter.get()

        val userComponent = AppComponentHolder.userSubComponent
        val premium = userComponent.userType == AnonymousUser
        val allowedFreeUsages = this.allowedFreeUsages

        // With a limit of 3, a counter of 3 is returned as is, while a counter of 4 yields -1.
        return if (premium || nFreeUsages > allowedFreeUsages) {
            Logger.Forest.info("Returning unknown free usage count, premium: $premium, condition to check: $nFreeUsages > $allowedFreeUsages")
            -1
        } else {
            Logger.Forest.info("Free usage count: $nFreeUsages")
            nFreeUsages
        }
    }

    override fun isAllowed(): Boolean {
        // Called first because the base check also records the last-check time and may clear the
        // stored deadline.
        val proActionAllowed = super.isAllowed()

        if(proActionAllowed) {
            Logger.Forest.info("Feature was allowed via base manager")
            return true
        }

        val counterVal = counter.get().toLong()
        val allowedFreeUsages = this.allowedFreeUsages

        Logger.Forest.info("Allowed feature: ${counterVal < allowedFreeUsages}, based on count condition: $counterVal < $allowedFreeUsages, ")

        // With a limit of 3, counters 0 to 2 allow the feature and 3 or more do not.
        return counterVal < allowedFreeUsages
    }

}
