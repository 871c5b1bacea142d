package app.net

import app.http.Dns
import app.http.HttpClient
import app.http.Interceptor
import app.httputil.HttpUtil
import javax.inject.Provider
import app.tls2.ClientTlsConfig
import java.util.concurrent.TimeUnit

class OkHttpClientProvider(
    private val module: StethoProvider,
    private val headersInterceptor: Provider<Interceptor>,
    private val mscvInterceptor: Provider<Interceptor>,
    private val dns: Provider<Dns>,
    private val handshakeCertificates: Provider<ClientTlsConfig>
) : Provider<HttpClient> {
    /**
     * Each call builds a new client with the current interceptors, resolver and TLS setup.
     */
    override fun get(): HttpClient {
        val headers = headersInterceptor.get()
        val mscv = mscvInterceptor.get()
        val dnsValue = dns.get()
        val certificates = handshakeCertificates.get()

        return HttpClient(with(module) {
            HttpClient.Builder().also { builder ->
                val unit = TimeUnit.SECONDS
                // All three timeouts use the same duration check on seconds.
                builder.connectTimeout = HttpUtil.checkDuration(unit)
                builder.callTimeout = HttpUtil.checkDuration(unit)
                builder.readTimeout = HttpUtil.checkDuration(unit)

                with(builder.interceptors) {
                    // Order matters: the header interceptor runs before the MS-CV one.
                    add(headers)
                    add(mscv)
                }

                // Socket factory and trust manager come from the same config so they stay
                // consistent.
                builder.sslSocketFactory(certificates.createSocketFactory(), certificates.trustManager)
                // Cached routes are dropped only when the injected resolver differs from the
                // builder's.
                if (dnsValue != builder.dns) {
                    builder.routeDatabase = null
                }
                builder.dns = dnsValue
            }
        })
    }
}
