/*
 * Handles the result of a file picker for watchlist import. On an OK result with a content Uri, it
 * reads the whole file as text and passes it to the watchlist store. It then either runs the
 * payload callback and logs success, or shows an error toast and logs failure.
 */
package app.ui.actions

import android.app.Activity
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import telemetry.AnalyticsLogger
import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import app.logging.Logger
import app.watchlist.fragments.BaseWatchlistFragment
import com.xbox_deals.sales.R
import java.io.FileReader

/**
 * The result of picking a watchlist file to import: owner is the watchlist screen, payload what it
 * runs after a successful import.
 */
class ImportResultHandler(private val owner: Any?, private val payload: Any?) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(activityResult: ActivityResult) {
        // Both casts run before the result code is checked, so a wrong owner or payload type
        // throws even when the pick was cancelled.
        val fragment = owner as BaseWatchlistFragment
        val savedImport = payload as Function0<*>
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.data?.let {
                val contentUri = it
                val context = fragment.requireContext()
                // Any failure to open or read gives an empty string, as does a null descriptor,
                // and both lead to the same error path as an empty file.
                val chars = try {
                    context.contentResolver
                        .openFileDescriptor(contentUri, "r")
                        ?.use { descriptor ->
                            val reader = FileReader(descriptor.fileDescriptor)
                            val text = reader.readText()
                            reader.close()
                            descriptor.close()
                            text
                        } ?: ""
                } catch (e: Exception) {
                    // The exception is passed as a format argument to debug, not as a throwable.
                    Logger.Forest.debug("Failed to read: ${contentUri.path}", e)
                    ""
                }
                if (!TextUtils.isEmpty(chars)) {
                    // A false return from importWatchlist gets the same toast and event as an
                    // unreadable or empty file.
                    if ((AppComponentHolder.appComponent as AppComponentImpl)
                            .watchlistStore()
                            .importWatchlist(chars)) {
                        savedImport.invoke()
                        AnalyticsLogger.logEvent("watchlist_imported", null)
                    } else {
                        fragment.showToast(R.string.watchlist_import_error)
                        AnalyticsLogger.logEvent("watchlist_import_failed", null)
                    }
                } else {
                    fragment.showToast(R.string.watchlist_import_error)
                    AnalyticsLogger.logEvent("watchlist_import_failed", null)
                }
            }
        }
    }
}
