/*
 * Grants a feature while a stored deadline lies in the future, keeping that deadline and the time
 * of the last check in PersistentField values. extendAllowance, setAllowTill and resetAllowTill
 * write the deadline, while isAllowed reads both fields and rewrites the last-check field on every
 * non-anonymous call. An AnonymousUser is always allowed, and neither field is touched for them.
 */
package app.consent2

import account.AnonymousUser
import app.actions.PersistentField
import app.inject.AppComponentHolder
import time.Timestamp

open class AllowanceManager(
    val lastCheckFiled: PersistentField<Long>,
    val allowTill: PersistentField<Long>,
    val timeLimit: () -> Long) : FeatureAllowance {

    override fun reset() {
        // do nothing
    }

    override fun getDefaultFreeUsageCount(): Int {
        return -1
    }

    final override fun extendAllowance() {
        // With timeLimit() returning 7, plusDays receives 8; the Long is narrowed with toInt
        // before the addition.
        val i = timeLimit()
            .let { Timestamp().plusDays(it.toInt() + 1) }

        allowTill.set(i.millis)
    }

    final override fun resetAllowTill() {
        allowTill.set(Timestamp().millis)
    }

    final override fun setAllowTill(till: Timestamp) {
        allowTill.set(till.millis)
    }

    override fun isAllowed(): Boolean {
        val userComponent = AppComponentHolder.userSubComponent

        if(userComponent.userType == AnonymousUser)
            return true

        val allowedTill = allowTill.get()
        val lastCheck = lastCheckFiled.get()

        val now = Timestamp().millis

        // A last check in the future means the clock was moved back
        if (lastCheck > now) {
            // Setting the deadline to -1 keeps the feature locked even after the clock catches up,
            // until the deadline is written again.
            allowTill.set(-1)
            lastCheckFiled.set(now)

            return false
        }

        lastCheckFiled.set(now)

        return allowedTill > now
    }

    final override fun getAllowTill(): Timestamp {
        return allowTill.get().let { Timestamp().withMillis(it) }
    }
}
