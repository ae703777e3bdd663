/*
 * Pairs a camera state with an optional CameraError as an immutable value, equal only for the same
 * state instance and an equal error.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CombinedCameraState {

    public final dy0 state;

    /**
     * May be null; equals, hashCode and toString all accept a null error.
     */
    public final CameraError error;

    public CombinedCameraState(dy0 state, CameraError cameraError) {
        // state must be non-null; a null state throws here.
        state.getClass();
        this.state = state;
        this.error = cameraError;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CombinedCameraState)) {
            return false;
        }
        // Identity comparison on state.
        if (this.state != ((CombinedCameraState) other).state) {
            return false;
        }
        // areEqual counts two null errors as equal.
        if (!Intrinsics.areEqual(this.error, ((CombinedCameraState) other).error)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A null error adds 0, so the hash is then state.hashCode() * 31; state cannot be null
        // here since the constructor rejects it.
        return (this.state.hashCode() * 31) + (this.error == null ? 0 : this.error.hashCode());
    }

    public final String toString() {
        dy0 obj1 = this.state;
        CameraError cameraError = this.error;
        return "CombinedCameraState(" +
            "state=" +
            obj1 +
            ", error=" +
            cameraError +
            ")";
    }
}
