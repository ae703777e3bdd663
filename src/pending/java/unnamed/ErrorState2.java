/*
 * Value type carrying the last CameraError. Instances compare equal when their errors are equal,
 * and print as Error(...).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState2 implements ErrorBase {

    public final CameraError lastCameraError;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState2)) {
            return false;
        }
        ErrorState2 errorState = (ErrorState2) obj;
        if (!Intrinsics.areEqual(lastCameraError, errorState.lastCameraError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null error hashes to 0, and otherwise the hash is the error's code; for example, code
        // 5 gives hash 5.
        CameraError cameraError = lastCameraError;
        if (cameraError == null) {
            return 0;
        }
        return cameraError.code;
    }

    @Override
    public final String toString() {
        return "Error(lastCameraError=" + lastCameraError + ")";
    }

    public ErrorState2(CameraError cameraError) {
        this.lastCameraError = cameraError;
    }

}
