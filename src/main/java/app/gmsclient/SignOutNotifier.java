/*
 * On run, disconnects the service client behind the callback's connection, with a message naming
 * the client's class and saying it was signed out.
 */
package app.gmsclient;

import gmsapi.ServiceApi;

public final class SignOutNotifier implements Runnable {
    public final SignOutCallback client;

    public SignOutNotifier(SignOutCallback client) {
        this.client = client;
    }

    @Override
    public final void run() {
        ServiceApi.Client client = this.client.connection.client;
        client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
    }
}
