package app.net

import app.doh.BootstrapDns
import app.doh.HttpsDns
import app.http.Cache
import app.http.Dns
import app.http.HttpClient
import app.http.HttpUrl
import app.logging.Logger2
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException

// Uses the system resolver and falls back to DNS over HTTPS when it fails
class FallbackDns : Dns {
    /**
     * The DNS-over-HTTPS client is built only on the first system lookup failure, then reused.
     */
    private val bootstrapLookup = lazy {
        val client = HttpClient(
            HttpClient.Builder().apply {
                cache = Cache(File("cacheDir", "okhttpcache"))
            }
        )

        val builder = HttpsDns.Builder().apply {
            this.client = client
            url = HttpUrl.Builder()
                .apply { parse(null, "https://dns.google/dns-query") }
                .build()
            // Fixed bootstrap addresses let the DoH host be reached without the failing system
            // resolver.
            bootstrapDnsHosts = listOf(InetAddress.getByName("8.8.4.4"), InetAddress.getByName("8.8.8.8"))
        }

        val bootstrapClient = builder.client ?: throw NullPointerException("client not set")
        val clientBuilder = HttpClient.Builder(bootstrapClient)
        val hosts = builder.bootstrapDnsHosts
        val dns: Dns = if (hosts != null) {
            BootstrapDns(builder.url!!.host, hosts)
        } else {
            builder.systemDns
        }
        // The route database is cleared only when the resolver changes, since cached routes came
        // from the old one.
        if (dns != clientBuilder.dns) {
            clientBuilder.routeDatabase = null
        }
        clientBuilder.dns = dns
        val dohClient = HttpClient(clientBuilder)

        val url = builder.url ?: throw IllegalStateException("url not set")
        HttpsDns(dohClient, url, builder.includeIPv6, builder.post)
    }

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            try {
                InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(e) }
            }
        } catch (e: UnknownHostException) {
            Logger2.forest.log()
            // Errors from the fallback resolver propagate to the caller.
            bootstrapLookup.value.lookup(hostname)
        }
    }
}
