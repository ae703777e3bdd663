/*
 * An error value labelled "GRAPH_ERROR" that carries a camera error code and whether a retry will
 * be attempted.
 */
package unnamed;

public final class GraphError extends LabeledValue {
    public final int cameraError;
    public final boolean willAttemptRetry;

    public GraphError(int cameraError, boolean willAttemptRetry) {
        super("GRAPH_ERROR");
        this.cameraError = cameraError;
        this.willAttemptRetry = willAttemptRetry;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds text such as "GRAPH_ERROR(cameraError=<description>, willAttemptRetry=", with the
        // code turned into text by CameraError.describe; appendField then adds the flag and the
        // closing ')'.
        sb.append(this.label).append("(cameraError=").append((Object) CameraError.describe(this.cameraError)).append(", willAttemptRetry=");
        return AppendHelper.appendField(sb, this.willAttemptRetry, ')');
    }
}
