package app.net

import app.chain.RealChain
import app.http.Interceptor
import app.http.Request
import app.http.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealChain
        // header replaces any existing value, so each name is sent exactly once.
        return Request.Builder(realChain.request).run {
            header("X-UserAgent", "Android/191023000 HUAWEI VNS-L21.AndroidPhone")
            header("Content-type", "application/json")
            build()
        }.run {
            realChain.proceed(this)
        }
    }
}
