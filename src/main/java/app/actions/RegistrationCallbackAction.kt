package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

object RegistrationCallbackAction : (reg: RegCode) -> Unit {
    /**
     * Passes false as the second argument to setRegistration every time.
     */
    override fun invoke(reg: RegCode) {
        (AppComponentHolder.appComponent as AppComponentImpl).premiumManager().setRegistration(reg.regCode, false)
    }
}
