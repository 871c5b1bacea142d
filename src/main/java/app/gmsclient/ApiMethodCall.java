/*
 * Runs one feature-gated task method against a client connection and routes the outcome into a
 * task source. execute takes the runner from the method's builder and invokes it with the
 * connection's service client and the task source. Remote failures become a code-19 Status and
 * then an ApiError on the task, while runtime errors fail the task directly. setListenerState
 * registers the task with a PendingResultTracker so the tracker can fail it later, and attaches a
 * cleanup listener to the task.
 */
package app.gmsclient;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import gmsapi.ApiError;
import gmsapi.ResolvableApiError;
import gmsapi.ServiceApi;
import gmscommon.ApiFeature;

import java.util.Map;

import taskutil.TaskCleanup;
import tasks.TaskSource;

public final class ApiMethodCall<ResultT> extends FeatureApiCall {
    public final TaskMethod<Object, ResultT> feature;
    public final TaskSource<ResultT> taskSource;
    public final androidx.navigation.t_2 resultConverter;

    public ApiMethodCall(int requestCode, FeatureTaskMethod taskMethod, TaskSource taskSource, androidx.navigation.t_2 converter) {
        super(requestCode);
        this.taskSource = taskSource;
        this.feature = taskMethod;
        this.resultConverter = converter;
        // Rejects request code 2 combined with an auto-resolving method. As the message says,
        // best-effort write calls cannot auto-resolve missing features.
        if (requestCode == 2 && taskMethod.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void setListenerState(PendingResultTracker pendingResultTracker, boolean enabled) {
        // Stores the task in the tracker's map under the given flag, which cancelAll later reads.
        // It then adds a TaskCleanup completion listener bound to the same tracker and task.
        Map<TaskSource<?>, Boolean> map = pendingResultTracker.pendingTasks;
        Boolean bool = Boolean.valueOf(enabled);
        TaskSource<ResultT> source = this.taskSource;
        map.put(source, bool);
        source.task.addCompletionListener(new TaskCleanup(pendingResultTracker, source));
    }

    @Override
    public final void onRuntimeError(RuntimeException exception) {
        this.taskSource.fail(exception);
    }

    @Override
    public final boolean shouldAutoResolve(ClientConnection<?> client) {
        return this.feature.autoResolve;
    }

    @Override
    public final ApiFeature[] getFeatures(ClientConnection<?> client) {
        return this.feature.features;
    }

    @Override
    public final void onStatus(Status status) {
        ApiError error;
        this.resultConverter.getClass();
        // A non-null status.x selects a ResolvableApiError, otherwise a plain ApiError; either way
        // the task is failed with it.
        if (status.x != null) {
            error = new ResolvableApiError(status);
        } else {
            error = new ApiError(status);
        }
        this.taskSource.fail(error);
    }

    @Override
    public final void execute(ClientConnection<?> client) {
        try {
            TaskSource<ResultT> source = this.taskSource;
            try {
                // never runs; keeps the checked catch clauses below legal
                if (false) {
                    throw (DeadObjectException) null;
                }
                // A DeadObjectException propagates to the caller without touching the task. Other
                // remote exceptions go through onStatus as a code-19 Status, and runtime
                // exceptions fail the task.
                ServiceApi.Client serviceClient = client.client;
                ((FeatureTaskMethod) this.feature).builder.runner.invoke(serviceClient, source);
            } catch (DeadObjectException e) {
                throw e;
            } catch (RemoteException e2) {
                onStatus(ApiCallBase.toStatus(e2));
            } catch (RuntimeException e3) {
                source.fail(e3);
            }
        } catch (Throwable th) {
            // Any other throwable leaves unchanged through rethrowUnchecked, so execute need not
            // declare checked exceptions.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
