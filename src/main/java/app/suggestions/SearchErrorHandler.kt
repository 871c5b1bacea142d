/*
 * Handles a failed first-page search, logging it with the query and region and posting
 * ERROR_INITIAL.
 */
package app.suggestions

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger
import model.LoadState
import telemetry.CrashReporter

class SearchErrorHandler<T>(private val dataSource: SearchDataSource) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        CrashReporter.logException("SearchDataSource: Failed to load initial search: query=${dataSource.query}, region=${dataSource.region}", e)
        Logger.debug(e)
        dataSource.postState(LoadState.ERROR_INITIAL)
    }
}
