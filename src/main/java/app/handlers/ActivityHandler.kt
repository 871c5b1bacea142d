/*
 * Handles two unrelated callbacks on one object, casting owner to whatever type each callback
 * expects. An activity result writes the exported watchlist text to the picked document, then
 * reports the outcome with an analytics event, plus a toast on failure. A completed remote config
 * task logs its outcome, resets the service's initialized flag and calls fetchConfig. Owner must
 * match the callback used, or the cast throws.
 */
package app.handlers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import telemetry.AnalyticsLogger
import app.inject.AppComponentHolder
import app.logging.Logger
import app.remoteconfig.FirebaseRemoteConfigService
import app.watchlist.fragments.BaseWatchlistFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.xbox_deals.sales.R
import java.io.FileWriter

/**
 * One callback class for the watchlist export's result (owner: the watchlist screen) and the
 * remote config's immediate update (owner: FirebaseRemoteConfigService).
 */
class ActivityHandler(@JvmField val owner: Any?) : ActivityResultCallback<ActivityResult>, OnCompleteListener<Boolean> {

    override fun onActivityResult(result: ActivityResult) {
        // The cast throws ClassCastException if this handler was built with another owner, such as
        // the remote config service.
        val fragment = owner as BaseWatchlistFragment
        // A cancelled or failed pick does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // A null intent and an intent without a URI both end the method silently, with no
                // toast and no event.
                val uri = data.data ?: return
                val watchlist = AppComponentHolder.appComponent.watchlistStore().exportWatchlist()
                val context = fragment.requireContext()
                var success = true
                try {
                    // A missing descriptor is not treated as a failure.
                    context.contentResolver.openFileDescriptor(uri, "w")?.use { descriptor ->
                        val writer = FileWriter(descriptor.fileDescriptor)
                        writer.write(watchlist)
                        writer.flush()
                        writer.close()
                        descriptor.close()
                    }
                } catch (exc: Exception) {
                    // Any exception from opening or writing is logged with the URI path and turns
                    // the outcome into a failure.
                    Logger.Forest.errorWithMessage(exc, "Failed to write to: " + uri.path)
                    success = false
                }
                // Each picked URI leads to exactly one analytics event: the failed event with a
                // toast, or the exported event.
                if (!success) {
                    fragment.showToast(R.string.error_export)
                    AnalyticsLogger.logEvent("watchlist_export_failed", null)
                } else {
                    AnalyticsLogger.logEvent("watchlist_exported", null)
                }
            }
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        val firebaseRemoteConfigService = owner as FirebaseRemoteConfigService
        Logger.Forest.debug("Immediate update completed, successful: " + task.isSuccessful())
        if (task.isSuccessful()) {
            Logger.Forest.debug("Immediate update params updated: " + task.getResult())
        }
        // This reset and the fetch run whether or not the task succeeded.
        firebaseRemoteConfigService.initialized = false
        firebaseRemoteConfigService.fetchConfig()
    }
}
