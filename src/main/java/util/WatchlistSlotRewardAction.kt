package util

import app.watchlist.SessionResetAction
import callbacks.Action

/** The watchlist's reward for a watched ad: one more free slot, as SessionResetAction grants it. */
class WatchlistSlotRewardAction : Action {
    override fun run() = SessionResetAction()
}
