/*
 * Value holder tying an API call to a request code and the handle it was issued through.
 */
package app.gmsclient;

import gmsapi.ApiHandle;

public final class PendingCall {
    public final ApiCallBase callbacks;
    public final int requestCode;
    public final ApiHandle<?> client;
    public PendingCall(ApiMethodCall callbacks, int requestCode, ApiHandle client) {
        this.callbacks = callbacks;
        this.requestCode = requestCode;
        this.client = client;
    }
}
