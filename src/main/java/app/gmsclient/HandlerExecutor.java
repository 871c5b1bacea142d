/*
 * Executor that runs each command by posting it to a handler, so commands run in order on that
 * handler's looper thread rather than the caller's.
 */
package app.gmsclient;

import android.os.Handler;

import handlers.LooperHandler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public HandlerExecutor(LooperHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
