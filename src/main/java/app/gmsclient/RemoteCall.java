/*
 * Performs a service call with a client and reports the result through the given task source.
 */
package app.gmsclient;

import gmsapi.ServiceApi;

import tasks.TaskSource;

public interface RemoteCall<T, U> {
    void invoke(ServiceApi.Client client, TaskSource taskSource);
}
