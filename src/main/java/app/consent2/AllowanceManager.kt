package app.consent2

import account.AnonymousUser
import app.actions.PersistentField
import di.AppComponentHolder
import org.joda.time.DateTime

open class AllowanceManager(
    val lastCheckFiled: PersistentField<Long>,
    val allowTill: PersistentField<Long>,
    val timeLimit: () -> Long) : FeatureAllowance {

    override fun reset() {
        // do nothing
    }

    override fun getDefaultFreeUsageCount(): Int {
        // -1 stands for no free usage count here; FreeUsageManager overrides it.
        return -1
    }

    final override fun extendAllowance() {
        // One day is added on top of the limit: a limit of 7 sets allowTill 8 days from now.
        val i = timeLimit()
            .let { DateTime().plusDays(it.toInt() + 1) }

        allowTill.set(i.millis)
    }

    final override fun resetAllowTill() {
        allowTill.set(DateTime().millis)
    }

    final override fun setAllowTill(till: DateTime) {
        allowTill.set(till.millis)
    }

    override fun isAllowed(): Boolean {
        val userComponent = AppComponentHolder.userSubComponent

        // AnonymousUser bypasses all time checks and is always allowed.
        if(userComponent.userType == AnonymousUser)
            return true

        val allowedTill = allowTill.get()
        val lastCheck = lastCheckFiled.get()

        val now = DateTime().millis

        // A last check in the future means the clock was moved back
        if (lastCheck > now) {
            // Clears the allowance and takes now as the new baseline, so the next call compares
            // against the current time.
            allowTill.set(-1)
            lastCheckFiled.set(now)

            return false
        }

        // Recorded on every check so that a later backward clock change shows up as lastCheck >
        // now.
        lastCheckFiled.set(now)

        return allowedTill > now
    }

    final override fun getAllowTill(): DateTime {
        return allowTill.get().let { DateTime().withMillis(it) }
    }
}
