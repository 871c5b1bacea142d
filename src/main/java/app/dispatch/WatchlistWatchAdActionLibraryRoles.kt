// Out of the build (README, "Out of the build"): the library roles (subtitle decoding, session and tracking listeners) that share the class
// WatchlistWatchAdAction, kept as written and apart from WatchlistWatchAdAction.kt so that the app's own role there compiles
// without them.
package app.dispatch

import app.buffers.OutputBuffer
import app.cues.CueDecoder
import app.listeners.DialogHelper
import app.listeners.EventConsumer
import app.sessions.SessionEvents
import app.tracking.TrackingListener

class WatchlistWatchAdAction : DialogHelper.WorkerListener, EventConsumer, OutputBuffer.Owner {

    /**
     * flags and data are cleared before the slot returns to the decoder's pool, so the next user
     * of the slot starts from a reset state.
     */
    override fun release(buffer: OutputBuffer) {
        // owner must be the CueDecoder whose pool takes the slot, and buffer one of its
        // OutputSlots, or a cast throws.
        val decoder: CueDecoder = owner as CueDecoder
        val slot = buffer as CueDecoder.OutputSlot
        slot.flags = 0
        slot.data = null
        decoder.availableOutputs.add(slot)
    }

    override fun accept(dbLocal: Any?) {
        // A null error is passed on unchanged.
        val error = owner as Exception?
        (dbLocal as SessionEvents.Listener).onError(error)
    }

    override fun invoke(listener: Any?) {
        (listener as TrackingListener).javaClass
    }
}
