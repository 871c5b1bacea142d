/*
 * Assembles an OkHttpClient from injected parts: it resolves the header and MS-CV interceptors,
 * the DNS resolver and the TLS certificates, then builds a client with uniform timeouts.
 * Interceptors run in the order added, so the header interceptor sees each request before the
 * MS-CV one. Each get call builds a new client.
 */
package app.net

import javax.inject.Provider
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.tls.HandshakeCertificates
import java.util.concurrent.TimeUnit

class OkHttpClientProvider(
    private val module: StethoProvider,
    private val headersInterceptor: Provider<Interceptor>,
    private val mscvInterceptor: Provider<Interceptor>,
    private val dns: Provider<Dns>,
    private val handshakeCertificates: Provider<HandshakeCertificates>
) : Provider<OkHttpClient> {
    override fun get(): OkHttpClient {
        val headers = headersInterceptor.get()
        val mscv = mscvInterceptor.get()
        val dnsValue = dns.get()
        val certificates = handshakeCertificates.get()

        return with(module) {
            OkHttpClient.Builder().also { builder ->
                val unit = TimeUnit.SECONDS
                // All three timeouts use the same duration, in seconds.
                builder.connectTimeout(TIMEOUT, unit)
                // The call timeout bounds the whole call, including redirects and retries, so a
                // slow multi-step call fails once 30 seconds pass in total.
                builder.callTimeout(TIMEOUT, unit)
                builder.readTimeout(TIMEOUT, unit)
                with(builder.interceptors()) {
                    add(headers)
                    add(mscv)
                }
                // Both values come from one HandshakeCertificates object, so the trust manager
                // matches the one inside the socket factory.
                builder.sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
                // Setting another resolver drops the builder's cached routes.
                builder.dns(dnsValue)
            }.build()
        }
    }

    companion object {
        const val TIMEOUT = 30L
    }
}
