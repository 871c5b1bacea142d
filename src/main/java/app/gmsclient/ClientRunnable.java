/*
 * Defers a call to the connection's onSuspended with a fixed request code until run is invoked,
 * for use wherever a Runnable is expected.
 */
package app.gmsclient;

public final class ClientRunnable implements Runnable {
    public final ClientConnection client;
    public final int requestCode;

    public ClientRunnable(ClientConnection client, int requestCode) {
        this.client = client;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        this.client.onSuspended(this.requestCode);
    }
}
