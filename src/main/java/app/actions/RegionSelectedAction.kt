package app.actions

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl

/**
 * Called with the chosen RegCode; only its reg value reaches the settings store.
 */
object RegionSelectedAction : (RegCode) -> Unit {
    /**
     * Passes false as the second argument to updateRegion every time.
     */
    override fun invoke(reg: RegCode) {
        (AppComponentHolder.appComponent as AppComponentImpl).userSettingsStore().updateRegion(reg.reg, false)
    }
}
