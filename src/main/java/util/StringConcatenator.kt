package util

import app.inject.AppComponentHolder
import callbacks.UnlockAction

/** The watchlist's reward for a watched ad: one more free slot. */
class StringConcatenator : UnlockAction {
    override fun run() {
        AppComponentHolder.appComponent.watchlistStore().addSlot()
    }
}
