/*
 * Holds the settings for one extension session as an immutable value, with equals, hashCode and
 * toString defined over all eight fields plus a constant session type of 2. That type exists only
 * inside hashCode and toString, so two configs that match field by field are equal and hash the
 * same.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionSessionConfig {
    public final ArrayList outputConfigurations;
    public final SessionExecutor executor;
    public final SessionStateCallback stateCallback;
    public final int sessionTemplateId;
    public final Map sessionParameters;
    public final Integer extensionMode;
    public final ExtensionStateListener extensionStateCallback;
    public final OutputConfig postviewOutputConfiguration;

    /**
     * References are stored without null checks or copies, so later changes to the passed list or
     * map change this object's equality and hash. A null outputConfigurations makes equals and
     * hashCode throw.
     */
    public ExtensionSessionConfig(ArrayList outputConfigurations, SessionExecutor executor, AsrModelListener stateCallback, int sessionTemplateId, Map sessionParameters, Integer extensionMode, ExtensionStateListener extensionStateCallback, OutputConfig postviewOutputConfiguration) {
        this.outputConfigurations = outputConfigurations;
        this.executor = executor;
        this.stateCallback = stateCallback;
        this.sessionTemplateId = sessionTemplateId;
        this.sessionParameters = sessionParameters;
        this.extensionMode = extensionMode;
        this.extensionStateCallback = extensionStateCallback;
        this.postviewOutputConfiguration = postviewOutputConfiguration;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(object instanceof ExtensionSessionConfig)) {
            return false;
        }
        // outputConfigurations is compared with ArrayList.equals, which matches elements pairwise
        // in order, so the same outputs in a different order are not equal.
        ExtensionSessionConfig candidate = (ExtensionSessionConfig) object;
        // executor and extensionStateCallback are compared by identity and extensionMode with
        // Intrinsics.areEqual(), which accepts a null extensionMode.
        return outputConfigurations.equals(candidate.outputConfigurations)
                && executor == candidate.executor
                && Intrinsics.areEqual(stateCallback, candidate.stateCallback)
                && sessionTemplateId == candidate.sessionTemplateId
                && Intrinsics.areEqual(sessionParameters, candidate.sessionParameters)
                && Intrinsics.areEqual(extensionMode, candidate.extensionMode)
                && extensionStateCallback == candidate.extensionStateCallback
                && Intrinsics.areEqual(postviewOutputConfiguration, candidate.postviewOutputConfiguration);
    }

    @Override
    public final int hashCode() {
        // 62 is the fixed sessionType (2) times 31.
        int hCode = (outputConfigurations.hashCode() + 62) * 31;
        // Unlike equals(), hashCode() calls hashCode() on stateCallback and
        // extensionStateCallback directly, so either of them being null throws here.
        hCode = (executor.hashCode() + hCode) * 31;
        // Each step folds the next field in as h = (fieldHash + h) * 31. For example, an empty
        // outputConfigurations list hashes to 1, so the first step gives (1 + 62) * 31 = 1953.
        // Field order here must stay the same as in equals.
        hCode = ((stateCallback.hashCode() + hCode) * 31 + sessionTemplateId) * 31;
        hCode = HashUtils.addHash(sessionParameters, hCode, 31);
        hCode = ((extensionMode == null ? 0 : extensionMode.hashCode()) + hCode) * 31;
        hCode = (extensionStateCallback.hashCode() + hCode) * 31;
        OutputConfig postview = this.postviewOutputConfiguration;
        // extensionMode and postviewOutputConfiguration are null-checked; a null value adds 0.
        return hCode + (postview == null ? 0 : postview.hashCode());
    }

    /**
     * The printed label is ExtensionSessionConfigData, not the class name, so searches in logs
     * must use that label.
     */
    @Override
    public final String toString() {
        // sessionType is fixed at 2 and appears here and in hashCode() but has no field.
        return "ExtensionSessionConfigData(sessionType=2, outputConfigurations=" + this.outputConfigurations + ", executor=" + this.executor + ", stateCallback=" + this.stateCallback + ", sessionTemplateId=" + this.sessionTemplateId + ", sessionParameters=" + this.sessionParameters + ", extensionMode=" + this.extensionMode + ", extensionStateCallback=" + this.extensionStateCallback + ", postviewOutputConfiguration=" + this.postviewOutputConfiguration + ")";
    }
}
