package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Clears only the secondary cache and leaves the primary cache alone.
 */
object ClearSecondaryCacheAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).secondaryCache.get().clear()
    }
}
