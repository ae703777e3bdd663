package unnamed;

import androidx.camera.core.CameraSelector;

import java.util.ArrayList;

/**
 * Holds the video qualities of a specific {@link CameraSelector}.
 */
public final class CameraCapability {
    // The camera selector the video qualities belong to.
    public final CameraSelector camSelector;

    // List of qualities of the camera.
    public final ArrayList qualities;

    public CameraCapability(final CameraSelector camSelector, final ArrayList qualities) {
        this.camSelector = camSelector;
        this.qualities = qualities;
    }

    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof CameraCapability) {
                final CameraCapability cameraCapability = (CameraCapability) o;
                return camSelector == cameraCapability.camSelector && qualities.equals((Object) cameraCapability.qualities);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return qualities.hashCode() + camSelector.hashCode() * 31;
    }

    public final String toString() {
        return "CameraCapability(camSelector=" + this.camSelector + ", qualities=" + this.qualities + ")";
    }
}
