/*
 * Stamps each outgoing request with an MS-CV header whose suffix is a rolling request counter,
 * then passes the rewritten request on.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.atomic.AtomicInteger

class MscvInterceptor : Interceptor {
    private val requestCounter = AtomicInteger(1)

    override fun intercept(chain: Interceptor.Chain): Response {
        // incrementAndGet returns the new value, so numbers run 2 to 999 and restart at 2.
        val requestNumber = requestCounter.incrementAndGet()
        // The counter starts over once it reaches 999
        if (requestNumber == 999) {
            requestCounter.set(1)
        }

        return chain.request().newBuilder().run {
            header("MS-CV", "o/es2BWH84ezmd45.$requestNumber")
            build()
        }.run {
            chain.proceed(this)
        }
    }
}
