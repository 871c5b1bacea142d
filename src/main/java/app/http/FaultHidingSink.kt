package app.http

import java.io.IOException
import streams.BufferSource
import streams.ForwardingSink
import streams.Sink

/**
 * Forwards to [delegate] until the first IOException, which is reported to [onException];
 * after that, writes are discarded and flush/close do nothing.
 */
class FaultHidingSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {

    private var failed = false

    override fun write(source: BufferSource, byteCount: Long) {
        if (failed) {
            // Bytes are still consumed, so the caller's buffer drains as if the write had
            // succeeded.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            // Set before the callback so that a throwing handler still leaves this sink marked
            // failed.
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        if (failed) return

        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        if (failed) return

        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
