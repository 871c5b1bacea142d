package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Clears only the primary cache and leaves the secondary cache alone.
 */
object ClearCacheAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).cache().clear()
    }
}
