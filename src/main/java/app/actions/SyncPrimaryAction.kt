package app.actions

import app.inject.AppComponentHolder
import app.net.AppComponentImpl

/**
 * Casts the app component and throws if it is a different implementation.
 */
object SyncPrimaryAction : () -> Unit {
    override fun invoke() {
        (AppComponentHolder.appComponent as AppComponentImpl).syncManager().syncPrimary()
    }
}
