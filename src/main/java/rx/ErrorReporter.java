/*
 * Passes an error to the current thread's uncaught-exception handler. A null error is first
 * replaced with a NullPointerException, and any type outside a short list is first wrapped in d_2.
 */
package rx;

import zd.b_2;
import zd.d_2;

public final class ErrorReporter {

    // Wraps unexpected errors and hands them to the current thread's handler.
    public static void reportError(Throwable e) {
        if (e == null) {
            int count = je.a_2.a;
            e = new NullPointerException("onError called with a null Throwable.".concat(" Null values are generally not allowed in 3.x operators and sources."));
        } else {
            if (!(e instanceof b_2)
                    && !(e instanceof IllegalStateException)
                    && !(e instanceof NullPointerException)
                    && !(e instanceof IllegalArgumentException)
                    && !(e instanceof zd.a_2)) {
                e = new d_2(e);
            }
        }
        Thread t = Thread.currentThread();
        e.printStackTrace();
        // The stack trace is printed before the handler runs, so it is written out even if the
        // handler ends the process.
        t.getUncaughtExceptionHandler().uncaughtException(t, e);
    }

}
