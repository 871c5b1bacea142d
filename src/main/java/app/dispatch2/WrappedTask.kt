package app.dispatch2

import app.actions.Action
import app.buffers.OutputBuffer
import app.cues.CueDecoder
import app.listeners.DialogHelper
import app.listeners.EventConsumer
import app.sessions.SessionEvents
import app.tracking.TrackingListener
import app.ui.dialogs.WatchlistAdDialog
import app.watchlist.fragments.DismissCallback

class WrappedTask : DialogHelper.WorkerListener, EventConsumer, OutputBuffer.Owner, Action {
    @JvmField val owner: Any?;

    constructor(owner: Any?) {
        this.owner = owner;
    }

    /**
     * flags and data are cleared before the slot returns to the decoder's pool, so the next user
     * of the slot starts from a reset state.
     */
    override fun release(buffer: OutputBuffer) {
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

    override fun run() {
        val dialog: WatchlistAdDialog = owner as WatchlistAdDialog
        // requireActivity throws IllegalStateException if the dialog has no activity. The activity
        // is read before k0 is called.
        val activity = dialog.requireActivity()
        dialog.k0(false, false)
        // The dismissal callback fires only when the activity implements DismissCallback.
        if (activity is DismissCallback) {
            activity.onDismissed()
        }
    }
}
