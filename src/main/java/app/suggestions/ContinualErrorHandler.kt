/*
 * Handles a failed page request after the first page, logging it with the query and region and
 * posting ERROR to the data source's state.
 */
package app.suggestions

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger
import model.LoadState
import telemetry.CrashReporter

class ContinualErrorHandler<T>(private val dataSource: SearchDataSource) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        CrashReporter.logException("SearchDataSource: Failed to load continual search: query=${dataSource.query}, region=${dataSource.region}", e)
        Logger.debug(e)
        dataSource.postState(LoadState.ERROR)
    }
}
