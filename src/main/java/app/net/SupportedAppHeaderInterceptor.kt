package app.net

import app.chain.RealChain
import app.http.Interceptor
import app.http.Request
import app.http.Response
import java.util.Collections

class SupportedAppHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealChain
        val request = realChain.request

        // Copy of the request with the extra header appended
        val tags: MutableMap<Class<*>, Any> =
            if (request.tags.isEmpty()) LinkedHashMap() else request.tags.toMutableMap()
        val headersBuilder = request.headers.newBuilder()
        // add appends, so an existing X-Supported-App header is kept alongside this one.
        headersBuilder.add("X-Supported-App", "Xbox-Deals")
        // The rebuilt request needs a url; a request without one fails here.
        val url = request.url ?: throw IllegalStateException("url == null")
        val headers = headersBuilder.build()

        return realChain.proceed(
            Request(
                url,
                request.method,
                headers,
                request.body,
                if (tags.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(tags))
            )
        )
    }
}
