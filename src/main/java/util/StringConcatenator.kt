package util

import app.watchlist.SessionResetAction
import callbacks.UnlockAction

/** The watchlist's reward for a watched ad: one more free slot, as SessionResetAction grants it. */
class StringConcatenator : UnlockAction {
    override fun run() = SessionResetAction()
}
