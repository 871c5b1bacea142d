/*
 * Records the outcome of one asynchronous DNS call, adding parsed addresses on success or the
 * parsing or I/O exception on failure. Each list is locked on itself while written, so several
 * callbacks can fill the same lists.
 */
package app.dns

import app.network.routing.e_2
import xe.f0_2
import xe.f_2
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.CountDownLatch

class DnsCallback(
    val errors: ArrayList<Exception>,
    val latch: CountDownLatch,
    val resolver: DnsResolver,
    val hostname: String,
    val addresses: ArrayList<InetAddress>,
) : f_2 {

    override fun a(call: e_2, response: f0_2) {
        try {
            val resolved = resolver.readResponse(
                hostname,
                response,
            )
            synchronized(addresses) {
                addresses.addAll(resolved)
            }
        } catch (e: Exception) {
            synchronized(errors) {
                errors.add(e)
            }
        }
        // Reached after success or after a caught parse error, so the latch drops exactly once per
        // response.
        latch.countDown()
    }

    override fun b(call: e_2, e: IOException) {
        synchronized(errors) {
            errors.add(e)
        }
        latch.countDown()
    }
}
