package app.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SupportedAppHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Copy of the request with the extra header appended; add appends, so an existing
        // X-Supported-App header is kept alongside this one.
        return chain.proceed(request.newBuilder().addHeader("X-Supported-App", "Xbox-Deals").build())
    }
}
