package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Sets a fixed page size of 10 and ignores any earlier setting.
 */
object SetPageSizeAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).cache().setPageSize(10)
    }
}
