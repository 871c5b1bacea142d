package app.dispatch2

import android.database.Cursor
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import app.actions.Action
import app.conditions.Condition
import app.frames.FrameHelper
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.listeners.DialogHelper
import app.tracking.TrackingListener

class MixedCallback : LocalEventStore.OnIpChangeListener, FrameHelper.Checker, Condition, Action,
    DialogHelper.WorkerListener {
    constructor()

    constructor(listener: TrackingListener.EventInfo)

    /**
     * Returns column 0 of the first row only, or 0 when the cursor is empty.
     */
    override fun transform(dbLocal: Any?): Any {
        val localDatabase = dbLocal as Cursor
        var expiredAt = 0L
        if (localDatabase.moveToNext()) {
            expiredAt = localDatabase.getLong(0)
        }
        return expiredAt
    }

    override fun invoke(listener: Any?) {
        (listener as TrackingListener).javaClass
    }

    override fun run() {
        (AppComponentHolder.appComponent as AppComponentImpl).rewardRepository().refresh()
    }

    override fun apply(div: Any?): Boolean {
        // null or any other span type gives false.
        return div is AbsoluteSizeSpan || div is RelativeSizeSpan
    }

    override fun matches(start: Int, before: Int, count: Int, level: Int, div: Int): Boolean {
        // Always false, whatever the arguments.
        return false
    }
}
