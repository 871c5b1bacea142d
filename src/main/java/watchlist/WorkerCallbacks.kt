package watchlist

import io.reactivex.rxjava3.functions.Function

import androidx.work.ListenableWorker.Result as a_2
import telemetry.CrashReporter

class WorkerCallbacks() : Function<Throwable, a_2> {

    override fun apply(it: Throwable): a_2 {
        CrashReporter.logException("Failed to update watchlist", it)
        return a_2.failure()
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
