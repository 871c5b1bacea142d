/*
 * Enqueues one WatchlistUpdateWorker run with WorkManager, using the context from the app
 * component, which must be an AppComponentImpl.
 */
package app.actions

import app.inject.AppComponentHolder
import app.inject.AppComponentImpl
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import sk.galvomex.xboxsales.watchlist.WatchlistUpdateWorker

/**
 * The work request only asks for WatchlistUpdateWorker under the NetworkType.CONNECTED constraint and sets
 * no other requirements.
 */
object UpdateWatchlistAction : () -> Unit {
    override fun invoke() {
        val context = (AppComponentHolder.appComponent as AppComponentImpl).context()

        val request = OneTimeWorkRequest.Builder(WatchlistUpdateWorker::class.java)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .build()

        // Each call enqueues a fresh request with no unique name, so two calls in a row queue two
        // runs.
        WorkManager.getInstance(context).enqueue(request)
    }
}
