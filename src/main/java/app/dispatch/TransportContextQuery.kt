/*
 * Reads from SQLite the transport contexts that at least one stored event refers to, and also acts
 * as a completion hook and worker listener. transform alone touches the database. checkedIterator
 * is a standalone helper that rejects null arguments before handing back the sequence's iterator.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import app.hooks.CompletionHook
import app.listeners.DialogHelper
import app.tracking.TrackingListener
import app.transport.TransportContextReader
import kotlin.jvm.internal.Intrinsics

class TransportContextQuery : LocalEventStore.OnIpChangeListener, CompletionHook, DialogHelper.WorkerListener {
    constructor()

    constructor(listener: TrackingListener.EventInfo, first: Int, second: Int)

    /**
     * dbLocal must be a SQLiteDatabase or the cast throws. The join keeps a context only when some
     * event's context_id equals its _id. DISTINCT folds a context that has many events into one
     * row.
     */
    override fun transform(dbLocal: Any?): Any? {
        return LocalEventStore.useCursor(
            (dbLocal as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()
            ),
            TransportContextReader()
        ) as List<*>?
    }

    /**
     * A null or non-TrackingListener argument makes the cast throw; nothing else happens.
     */
    override fun invoke(listener: Any?) {
        (listener as TrackingListener).javaClass
    }

    override fun onComplete() {}

    companion object {
        // Null-checks both arguments under the given names before iterating the sequence.
        @JvmStatic
        fun checkedIterator(
            sequence: Sequence<*>?,
            sequenceName: String,
            function: Function1<*, *>?,
            functionName: String
        ): Iterator<*> {
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(function, functionName)
            // The !! cannot fail here, because the check above already threw for a null sequence.
            // The function is checked but never applied.
            return sequence!!.iterator()
        }
    }
}
