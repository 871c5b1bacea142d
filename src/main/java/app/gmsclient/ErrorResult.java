/*
 * Immutable pairing of a connection outcome with a status code; the outcome is checked for null at
 * construction.
 */
package app.gmsclient;

import gmscommon.ConnectionOutcome;
import gmsinternal.Checks;

public final class ErrorResult {
    public final ConnectionOutcome result;
    public final int statusCode;

    public ErrorResult(ConnectionOutcome connectionResult, int statusCode) {
        Checks.checkNotNull(connectionResult);
        this.result = connectionResult;
        this.statusCode = statusCode;
    }
}
