package util

import app.watchlist.AddWatchlistSlotAction
import callbacks.Action

/** The watchlist's reward for a watched ad: one more free slot, as AddWatchlistSlotAction grants it. */
class WatchlistSlotRewardAction : Action {
    /**
     * Each reward constructs a new AddWatchlistSlotAction; no instance is reused.
     */
    override fun run() = AddWatchlistSlotAction()
}
