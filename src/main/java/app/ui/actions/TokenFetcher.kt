package app.ui.actions

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.dialogs.PriceComparisonAdDialog
import app.ui.dialogs.PriceComparisonDialog
import app.util.Action
import app.watchlist.fragments.WatchlistFragment
import java.io.IOException
import messaging.RpcClient
import synchronization.SynchronizationGuard
import tasks.Continuation
import tasks.Task

class TokenFetcher(private val owner: Any?) :
    SynchronizationGuard.CriticalSection,
    Continuation,
    Action,
    ActivityResultCallback<ActivityResult?> {

    override fun execute(): Any? {
        val holder = owner as ItemsHolder
        for (context in holder.store.loadContexts()) {
            holder.scheduler.schedule(context, 1)
        }
        return null
    }

    @Throws(IOException::class)
    override fun then(task: Task<*>): Any? {
        // Only checks that the owner is an RpcClient
        owner as RpcClient
        // A null result is treated as the service being unavailable.
        val bundle = task.requireResult() as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: a token, then an unregistration, then an error.
        return bundle.getString("registration_id")
            ?: bundle.getString("unregistered")
            ?: run {
                val err = bundle.getString("error")
                // "RST" is mapped to INSTANCE_ID_RESET; any other error string is thrown
                // unchanged.
                if ("RST" == err) throw IOException("INSTANCE_ID_RESET")
                if (err != null) throw IOException(err)
                // The new Throwable is logged only to capture a stack trace for the unexpected
                // response.
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
    }

    override fun run() {
        val thisRef = owner as PriceComparisonDialog
        PriceComparisonAdDialog().show(thisRef.c0().G(), "ComparisionAdUnlockDialog")
    }

    /**
     * Any result, including a cancellation, refreshes the list.
     */
    override fun onActivityResult(result: ActivityResult?) {
        val tokenFetcher = owner as WatchlistFragment
        tokenFetcher.refreshList()
    }

}
