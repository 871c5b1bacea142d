package app.handlers

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import telemetry.AnalyticsLogger
import app.dialogs.DialogHelper
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.logging.Logger2 as Logger
import app.model.ExportRequest
import app.model.StateOwner
import app.model.ViewModelState
import app.regex.RegexUtils
import app.regex.ResponseHolder
import app.remoteconfig.FirebaseRemoteConfigService
import app.tasks.CompletionListener
import app.tasks.TaskFactory
import app.tasks.TaskListener
import app.tasks.UpdateTask
import app.watchlist.fragments.BaseWatchlistFragment
import com.google.firebase.remoteconfig.internal.a_2
import com.xbox_deals.sales.R
import java.io.FileWriter

/**
 * Each override casts owner to a different type, so an instance serves only the callback matching
 * its owner; any other call throws ClassCastException.
 */
class ActivityHandler(@JvmField val owner: Any?) : RegexUtils.ResultCallback, CompletionListener, DialogHelper.WorkerListener, TaskListener, ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        val fragment = owner as BaseWatchlistFragment
        val activityResult = result as ActivityResult
        // -1 is Activity.RESULT_OK, so a cancelled or failed pick does nothing.
        if (activityResult.resultCode == -1) {
            val data = activityResult.data
            if (data != null) {
                // A missing target uri ends silently, with no event logged.
                val uri = data.data ?: return
                val watchlist = (AppComponentHolder.appComponent as AppComponentImpl).getWatchlistRepo().exportAsText()
                val context = fragment.requireContext()
                var success = true
                try {
                    // A missing descriptor is not treated as a failure.
                    context.contentResolver.openFileDescriptor(uri, "w")?.use { pFD ->
                        val f = FileWriter(pFD.fileDescriptor)
                        f.write(watchlist)
                        f.flush()
                        f.close()
                        pFD.close()
                    }
                } catch (exc: Exception) {
                    Logger.forest.error("Failed to write to: " + uri.path, exc)
                    success = false
                }
                // A null descriptor leaves success true, so it is logged as exported.
                if (!success) {
                    fragment.showError(R.string.error_export)
                    AnalyticsLogger.logEvent("watchlist_export_failed", null)
                } else {
                    AnalyticsLogger.logEvent("watchlist_exported", null)
                }
            }
        }
    }

    /**
     * Returns 1 for a match, 0 for no match, and -1 when the pattern throws RegexException.
     */
    override fun isSatisfied(candidate: Any?): Int {
        val request = owner as ExportRequest
        val holder = candidate as ResponseHolder
        return try {
            if (holder.matches(request)) 1 else 0
        } catch (e: RegexUtils.RegexException) {
            -1
        }
    }

    override fun onImmediateUpdateComplete(task: UpdateTask) {
        val firebaseRemoteConfigService = owner as FirebaseRemoteConfigService
        Logger.forest.debug("Immediate update completed, successful: " + task.isSuccessful())
        if (task.isSuccessful()) {
            Logger.forest.debug("Immediate update params updated: " + task.getResult())
        }
        // Runs whether or not the update succeeded; initialized is cleared before fetchConfig is
        // called.
        firebaseRemoteConfigService.initialized = false
        firebaseRemoteConfigService.fetchConfig()
    }

    /**
     * config is ignored; the task always wraps owner.
     */
    override fun fetchTask(config: Any?): UpdateTask {
        val response = owner as a_2.a_3
        return TaskFactory.forResult(response)
    }

    override fun invoke(listener: Any?) {
        // Pushes the owner's current state to the listener once.
        val viewModelState = owner as ViewModelState
        (listener as StateOwner.StateListener).onStateChanged(viewModelState.state)
    }
}
