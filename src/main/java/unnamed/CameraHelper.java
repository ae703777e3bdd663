/*
 * Fetches the system CameraManager from the given Context once, at construction, and exposes it as
 * a field.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public final class CameraHelper {

    public final CameraManager cameraManager;

    public CameraHelper(Context context) {
        cameraManager = context.getSystemService(CameraManager.class);
    }
}
