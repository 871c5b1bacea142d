package sk.galvomex.xboxsales.watchlist

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.inject.AppComponentHolder
import watchlist.ChangesDispatcher
import watchlist.UpdateFailureResult

/**
 * The watchlist_update work: fetches the watched products' prices, stores the changes and posts
 * the sale and price-drop notifications; a failure is reported and ends the run as failed.
 */
class WatchlistUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Worker runs doWork off the main thread, so blockingGet may wait here; any error becomes
     * Result.failure after UpdateFailureResult logs it.
     */
    override fun doWork(): Result =
        AppComponentHolder.appComponent.createWatchlistUpdater().update()
            .map(ChangesDispatcher(this))
            .onErrorReturn(UpdateFailureResult())
            .blockingGet()
}
