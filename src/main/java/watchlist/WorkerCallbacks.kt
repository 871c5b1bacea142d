package watchlist

import io.reactivex.rxjava3.functions.Function

import android.os.Parcel
import telemetry.CrashReporter

class WorkerCallbacks() : Function<Throwable, androidx.work.c_2.a_2>, k7.m_2.a_2<p5.r> {

    constructor(event: p5.r.a_2, data: o5.m0_2, i: Int) : this()

    override fun invoke(p1: p5.r) {
    }

    override fun apply(it: Throwable): androidx.work.c_2.a_2 {
        CrashReporter.logException("Failed to update watchlist", it)
        return androidx.work.c_2.a_2.a_3()
    }

    companion object {
        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, i: Int, s: String): String {
            builder.append(i)
            builder.append(s)
            return builder.toString()
        }

        @JvmStatic
        fun readInterface(parcel: Parcel): v8.a_2 {
            val result = v8.a_2.a_3.g0(parcel.readStrongBinder())
            parcel.recycle()
            return result
        }
    }
}
