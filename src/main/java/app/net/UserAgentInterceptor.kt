/*
 * Rewrites each request with a fixed X-UserAgent string and a JSON Content-type before passing it
 * on.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request().newBuilder().run {
            // header replaces any existing value of that name, so a caller-set value is
            // overwritten.
            header("X-UserAgent", "Android/191023000 HUAWEI VNS-L21.AndroidPhone")
            header("Content-type", "application/json")
            build()
        }.run {
            chain.proceed(this)
        }
    }
}
