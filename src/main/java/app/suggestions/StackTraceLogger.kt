/*
 * Prints the stack trace of each error passed to it.
 */
package app.suggestions

import io.reactivex.rxjava3.functions.Consumer

object StackTraceLogger: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
