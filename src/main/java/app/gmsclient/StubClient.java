/*
 * The client reports no need for an account or sign-in, a minimum version of 0, no features and no
 * scopes, and it ignores service requests and sign-out.
 */
package app.gmsclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import gmsapi.ServiceApi;
import gmscommon.ApiFeature;
import gmsinternal.AccountAccessor;
import gmsinternal.BaseClient;
import gmsinternal.Checks;

import java.util.Collections;
import java.util.Set;

// Placeholder client: most operations are unsupported and end in a NullPointerException.
public final class StubClient implements ServiceApi.Client, ServiceConnection {
    @Override
    public final void connect(BaseClient.ConnectCallback callback) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void requestService(AccountAccessor accessor, Set<Scope> set) {
    }

    @Override
    public final int getMinVersion() {
        return 0;
    }

    @Override
    public final void signOut(SignOutCallback callback) {
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

    @Override
    public final ApiFeature[] getAvailableFeatures() {
        // Returns a new empty array on each call rather than null, so callers can iterate it
        // directly.
        return new ApiFeature[0];
    }

    @Override
    public final String getLastDisconnectMessage() {
        // No disconnect message is ever recorded.
        return null;
    }

    @Override
    public final void release() {
        throw null;
    }

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final String getServicePackage() {
        Checks.checkNotNull(null);
        throw null;
    }

    @Override
    public final void disconnect(String str) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Set<Scope> getScopes() {
        // Collections.emptySet is immutable, so callers must copy it before adding scopes.
        return Collections.emptySet();
    }
}
