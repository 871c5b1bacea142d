/*
 * Relays readiness changes from a StateMonitor to the owning ApiManager. It sends its handler
 * message what=1 with the boolean flag as obj, so the change is handled on that handler's thread.
 */
package app.gmsclient;

import android.os.Handler;

public final class HandlerStateForwarder implements StateMonitor.Listener {
    public final ApiManager owner;

    @Override
    public final void onStateChanged(boolean readyForCalls) {
        Handler handler = this.owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(readyForCalls)));
    }

    public HandlerStateForwarder(ApiManager connectionLogic) {
        this.owner = connectionLogic;
    }
}
