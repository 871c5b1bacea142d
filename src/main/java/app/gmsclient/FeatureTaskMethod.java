/*
 * TaskMethod that also keeps its builder, from which ApiMethodCall.execute takes the runner to
 * invoke. The feature list, auto-resolve flag and version go to the base class.
 */
package app.gmsclient;

import gmscommon.ApiFeature;

public final class FeatureTaskMethod extends TaskMethod {
    public final TaskMethod.Builder builder;
    public FeatureTaskMethod(TaskMethod.Builder builder, ApiFeature[] featuresToUse, boolean autoResolveMissingFeatures, int requiredFeatureVersion) {
        super(featuresToUse, autoResolveMissingFeatures, requiredFeatureVersion);
        this.builder = builder;
    }
}
