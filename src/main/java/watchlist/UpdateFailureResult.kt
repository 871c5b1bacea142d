/*
 * Turns a watchlist update error into a logged exception and a failed work Result, and has a small
 * helper for building strings.
 */
package watchlist

import io.reactivex.rxjava3.functions.Function

import androidx.work.ListenableWorker.Result
import telemetry.CrashReporter

class UpdateFailureResult() : Function<Throwable, Result> {

    override fun apply(it: Throwable): Result {
        CrashReporter.logException("Failed to update watchlist", it)
        return Result.failure()
    }

    companion object {
        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, i: Int, s: String): String {
            builder.append(i)
            builder.append(s)
            return builder.toString()
        }
    }
}
