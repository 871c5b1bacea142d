/*
 * Base for task-backed calls with status code 4. Subclasses put their work in doExecute, and
 * execute maps its outcomes onto the task source.
 */
package app.gmsclient;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import gmsapi.ApiError;

import tasks.TaskSource;

public abstract class TaskApiCall<T> extends FeatureApiCall {
    public final TaskSource<T> taskSource;

    public TaskApiCall(TaskSource taskSource) {
        super(4);
        this.taskSource = taskSource;
    }

    @Override
    public final void onRuntimeError(RuntimeException exception) {
        this.taskSource.fail(exception);
    }

    public abstract void doExecute(ClientConnection<?> client);

    @Override
    public final void onStatus(Status status) {
        ApiError conException = new ApiError(status);
        this.taskSource.fail(conException);
    }

    @Override
    public final void execute(ClientConnection<?> client) throws DeadObjectException {
        try {
            // never runs; keeps the checked catch clauses below legal
            if (false) {
                throw (DeadObjectException) null;
            }
            doExecute(client);
        } catch (DeadObjectException e) {
            onStatus(ApiCallBase.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            onStatus(ApiCallBase.toStatus(e));
        } catch (RuntimeException e2) {
            this.taskSource.fail(e2);
        }
    }
}
