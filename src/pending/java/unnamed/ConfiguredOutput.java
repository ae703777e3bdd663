/*
 * Immutable value holding a stream id, a surface item and a graph resource. Equality and hashing
 * cover all three fields, and toString gives a readable form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConfiguredOutput {
    public final int streamId;

    public final ContactItem deferrableSurface;

    public final CameraResource graph;

    /**
     * getClass() throws NullPointerException on a null surface item, while the graph is stored
     * without any check.
     */
    public ConfiguredOutput(int i, ContactItem contactItem, CameraResource cameraResource) {
        contactItem.getClass();
        this.streamId = i;
        this.deferrableSurface = contactItem;
        this.graph = cameraResource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ConfiguredOutput)) {
                return false;
            }
            ConfiguredOutput configuredOutput = (ConfiguredOutput) obj;
            if (this.streamId != configuredOutput.streamId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deferrableSurface, configuredOutput.deferrableSurface)) {
                return false;
            }
            if (this.graph != configuredOutput.graph) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.graph.hashCode() + ((this.deferrableSurface.hashCode() + (this.streamId * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ConfiguredOutput(streamId=" + StreamId.format(this.streamId) + ", deferrableSurface=" + this.deferrableSurface + ", graph=" + this.graph + ")";
    }
}
