package app.suggestions

import ae.c_2

/**
 * Error consumer that only prints the stack trace; the error is not rethrown.
 */
object StackTraceLogger: c_2<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
