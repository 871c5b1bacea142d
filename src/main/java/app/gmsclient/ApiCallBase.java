/*
 * Base for a queued API call that carries a status code fixed at construction. Subclasses run
 * against a client connection in execute, report a failed Status or runtime error through the two
 * hooks, and register with a PendingResultTracker in setListenerState.
 */
package app.gmsclient;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallBase {
    public final int statusCode;

    public ApiCallBase(int bestEffortStatusCode) {
        this.statusCode = bestEffortStatusCode;
    }

    public abstract void onRuntimeError(RuntimeException exception);

    public abstract void onStatus(Status status);

    public abstract void execute(ClientConnection<?> connection) throws DeadObjectException;


    public abstract void setListenerState(PendingResultTracker resultTracker, boolean deliverOnComplete);

    /**
     * Wraps a remote failure as a Status with code 19 and a message of the exception's simple
     * class name and localized message. For example, a DeadObjectException with no message becomes
     * "DeadObjectException: null".
     */
    public static Status toStatus(RemoteException exception) {
        String className = exception.getClass().getSimpleName();
        String message = exception.getLocalizedMessage();
        return new Status(19, className + ": " + message);
    }
}
