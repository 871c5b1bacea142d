package app.net

import app.chain.RealChain
import app.http.Interceptor
import app.http.Request
import app.http.Response
import java.util.concurrent.atomic.AtomicInteger

class MscvInterceptor : Interceptor {
    /**
     * Starts at 1 and increments before use, so the first request sends 2.
     */
    private val requestCounter = AtomicInteger(1)

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestNumber = requestCounter.incrementAndGet()
        // The counter starts over once it reaches 999
        if (requestNumber == 999) {
            requestCounter.set(1)
        }

        val realChain = chain as RealChain
        return Request.Builder(realChain.request).run {
            // The suffix after the dot is the per-request counter value.
            header("MS-CV", "o/es2BWH84ezmd45.$requestNumber")
            build()
        }.run {
            realChain.proceed(this)
        }
    }
}
