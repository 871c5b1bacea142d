/*
 * Answers lookups for one fixed hostname with a preset address list and fails any other name with
 * UnknownHostException.
 */
package app.dns

import xe.p_2
import java.net.InetAddress
import java.net.UnknownHostException

class BootstrapDns(dnsHostname: String, dnsServers: List<InetAddress>) : p_2 {
    val hostname: String = dnsHostname
    val servers: List<InetAddress> = dnsServers

    @Throws(UnknownHostException::class)
    override fun a(hostname: String): List<InetAddress> {
        val expected = this.hostname
        if (expected != hostname) {
            throw UnknownHostException("BootstrapDns called for $hostname instead of $expected")
        }
        // Every matching call returns the same stored list.
        return servers
    }
}
