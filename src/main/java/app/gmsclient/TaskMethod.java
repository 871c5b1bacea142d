/*
 * Describes a remote method by the features it needs, whether missing features may be
 * auto-resolved, and a required feature version.
 */
package app.gmsclient;

import gmscommon.ApiFeature;

import tasks.TaskSource;

public abstract class TaskMethod<A, ResultT> {
    public final ApiFeature[] features;
    public final boolean autoResolve;
    public final int featureVersion;

    /**
     * Mutable staging values for a method; auto-resolve defaults to true and the minimum version
     * to 0.
     */
    public static final class Builder<A, ResultT> {
        public RemoteCall<A, TaskSource<ResultT>> runner;
        public ApiFeature[] features;
        public boolean autoResolve = true;
        public int minVersion = 0;
    }

    public TaskMethod(ApiFeature[] featuresToUse, boolean autoResolveMissingFeatures, int requiredFeatureVersion) {
        this.features = featuresToUse;
        // Auto-resolve is forced off when no feature array is given; for example, null features
        // with true passed in yields false.
        this.autoResolve = featuresToUse != null && autoResolveMissingFeatures;
        this.featureVersion = requiredFeatureVersion;
    }
}
