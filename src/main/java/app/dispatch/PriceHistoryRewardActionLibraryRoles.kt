// Out of the build (README, "Out of the build"): the library roles (database, span and tracking callbacks) that share the class
// PriceHistoryRewardAction, kept as written and apart from PriceHistoryRewardAction.kt so that the app's own role there compiles
// without them.
package app.dispatch

import android.database.Cursor
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import app.conditions.Condition
import app.frames.FrameHelper
import app.listeners.DialogHelper
import app.tracking.TrackingListener

class PriceHistoryRewardAction : LocalEventStore.OnIpChangeListener, FrameHelper.Checker, Condition,
    DialogHelper.WorkerListener {
    constructor(listener: TrackingListener.EventInfo)

    /**
     * Returns column 0 of the first row only, or 0 when the cursor is empty.
     */
    override fun transform(dbLocal: Any?): Any {
        // Anything but a Cursor throws ClassCastException. This method never closes the cursor.
        val localDatabase = dbLocal as Cursor
        var expiredAt = 0L
        if (localDatabase.moveToNext()) {
            expiredAt = localDatabase.getLong(0)
        }
        return expiredAt
    }

    /**
     * Only the cast has an effect. A non-TrackingListener or null makes it throw.
     */
    override fun invoke(listener: Any?) {
        (listener as TrackingListener).javaClass
    }

    /**
     * Span subclasses of either type also give true.
     */
    override fun apply(div: Any?): Boolean {
        // null or any other span type gives false.
        return div is AbsoluteSizeSpan || div is RelativeSizeSpan
    }

    /**
     * No argument is read.
     */
    override fun matches(start: Int, before: Int, count: Int, level: Int, div: Int): Boolean {
        // Always false, whatever the arguments.
        return false
    }
}
