/*
 * Callback that receives the outcome of a failed connection attempt.
 */
package app.gmsclient;

import gmscommon.ConnectionOutcome;

public interface ConnectionFailureListener {
    void onConnectionFailed(ConnectionOutcome result);
}
