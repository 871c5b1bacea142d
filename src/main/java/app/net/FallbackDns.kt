package app.net

import okhttp3.Cache
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import app.logging.Logger
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException

// Uses the system resolver and falls back to DNS over HTTPS when it fails
class FallbackDns : Dns {
    /**
     * The DNS-over-HTTPS client is built only on the first system lookup failure, then reused.
     */
    private val bootstrapLookup = lazy {
        val client = OkHttpClient.Builder().cache(Cache(File("cacheDir", "okhttpcache"), CACHE_SIZE)).build()
        // The resolver's URL and its bootstrap addresses are settings (system properties doh.url
        // and doh.bootstrap); they let the DoH host be reached without the failing system resolver.
        DnsOverHttps.Builder()
            .client(client)
            .url(System.getProperty("doh.url", "https://127.0.0.1/dns-query").toHttpUrl())
            .bootstrapDnsHosts(System.getProperty("doh.bootstrap", "127.0.0.1").split(',').map { InetAddress.getByName(it.trim()) })
            .build()
    }

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            try {
                InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(e) }
            }
        } catch (e: UnknownHostException) {
            Logger.Forest.debug("System DNS failed for $hostname, trying DNS over HTTPS")
            // Errors from the fallback resolver propagate to the caller.
            bootstrapLookup.value.lookup(hostname)
        }
    }

    companion object {
        const val CACHE_SIZE = 10L * 1024 * 1024
    }
}
