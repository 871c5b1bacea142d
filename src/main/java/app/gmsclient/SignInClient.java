/*
 * Drives the sign-in step of a connection. Once its sign-in service connects it calls signIn with
 * itself, a suspension disconnects the service, and a connection failure goes to the client
 * callbacks. Scopes come from the client config. The constructor does not set the callbacks and
 * service fields, so they must be assigned before any listener method runs.
 */
package app.gmsclient;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.Scope;

import gmsapi.ApiClient;
import gmscommon.ConnectionOutcome;
import gmsinternal.ClientConfig;

import handlers.LooperHandler;

import java.util.Set;

import signin.SignInCallbackBase;
import signinapi.ClientBuilder;
import signinapi.SignInDefaults;
import signinapi.SignInService;

public final class SignInClient extends SignInCallbackBase implements ApiClient.ConnectionListener, ApiClient.FailureListener {
    /**
     * One shared builder default, copied into every instance's factory field.
     */
    public static final ClientBuilder CLIENT_FACTORY = SignInDefaults.BUILDER;
    public final Context context;
    public final Handler handler;
    public final Set<Scope> scopes;
    public final ClientConfig settings;
    public final ClientBuilder factory;
    public ApiCallbacks callbacks;
    public SignInService client;

    public SignInClient(Context context, LooperHandler handler, ClientConfig settings) {
        this.context = context;
        this.handler = handler;
        this.settings = settings;
        this.scopes = settings.scopes;
        this.factory = CLIENT_FACTORY;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.client.disconnect();
    }

    @Override
    public final void onConnected() {
        this.client.signIn(this);
    }

    @Override
    public final void onConnectionFailed(ConnectionOutcome result) {
        ((ClientCallbacks) this.callbacks).onFailure(result);
    }
}
