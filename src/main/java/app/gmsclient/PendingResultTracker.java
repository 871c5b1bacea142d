/*
 * Tracks outstanding pending results and task sources, each with a flag, so they can be failed
 * together. Both maps are synchronized wrappers around WeakHashMap, so an entry disappears once
 * nothing else holds its key strongly.
 */
package app.gmsclient;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import gmsapi.ApiError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import tasks.TaskSource;

public final class PendingResultTracker {
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    public final Map<TaskSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap());

    /**
     * When the first argument is true every tracked entry is ended; when false, only entries whose
     * flag is true. Each map is copied under its own lock, so the loops below iterate snapshots
     * and are not disturbed by changes to the maps.
     */
    public final void cancelAll(boolean removeInProgressOnly, Status status) {
        HashMap map;
        synchronized (this.pendingResults) {
            map = new HashMap(this.pendingResults);
        }
        HashMap map2;
        synchronized (this.pendingTasks) {
            map2 = new HashMap(this.pendingTasks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (removeInProgressOnly || ((Boolean) entry.getValue()).booleanValue()) {
                BasePendingResult basePendingResult = (BasePendingResult) entry.getKey();
                // Under the result's own lock, a result whose b() is false gets a failure result
                // built from the status and is marked e = true.
                synchronized (basePendingResult.a) {
                    if (!basePendingResult.b()) {
                        basePendingResult.c(basePendingResult.a(status));
                        basePendingResult.e = true;
                    }
                }
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
            if (removeInProgressOnly || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskSource) entry2.getKey()).fail(new ApiError(status));
            }
        }
    }
}
