package app.http

import java.io.IOException
import support.Util

/** Marks the owner's sink as failed when writing to it throws. */
class SinkErrorHandler(private val owner: StreamOwner) : (IOException) -> Unit {
    override fun invoke(e: IOException) {
        Util.emptyBytes
        // Only the flag is set; the exception is not rethrown or stored.
        owner.sinkFailed = true
    }
}
