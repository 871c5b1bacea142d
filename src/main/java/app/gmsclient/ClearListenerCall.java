/*
 * Removes a key's entry from the connection's listener map and completes the task with FALSE. It
 * runs with the task-call status code 4 and never registers with a result tracker.
 */
package app.gmsclient;

import gmscommon.ApiFeature;

import tasks.TaskSource;

public final class ClearListenerCall extends TaskApiCall<Boolean> {
    public final ClientKey<?> clientKey;

    public ClearListenerCall(ClientKey<?> clientKey, TaskSource<Boolean> taskSource) {
        super(taskSource);
        this.clientKey = clientKey;
    }

    @Override
    public final void setListenerState(PendingResultTracker resultTracker, boolean deliverOnComplete) {
    }

    @Override
    public final boolean shouldAutoResolve(ClientConnection<?> client) {
        if (((ListenerRegistration) client.listeners.get(this.clientKey)) != null) {
            throw null;
        }
        return false;
    }

    @Override
    public final ApiFeature[] getFeatures(ClientConnection<?> client) {
        if (((ListenerRegistration) client.listeners.get(this.clientKey)) != null) {
            throw null;
        }
        return null;
    }

    @Override
    public final void doExecute(ClientConnection<?> client) {
        if (((ListenerRegistration) client.listeners.remove(this.clientKey)) != null) {
            throw null;
        }
        // Reached only when no registration was stored under the key.
        this.taskSource.complete(Boolean.FALSE);
    }
}
