/*
 * Forwards each camera-available event from CameraManager to a sink as a StringUtils4 that wraps
 * the camera id.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final CameraEventSink callback;


    public CameraAvailabilityCallback(CameraEventSink callback) {
        this.callback = callback;
    }


    @Override
    public final void onCameraAvailable(String id) {
        // Dereferences the id so that a null id throws NullPointerException before anything is
        // sent.
        id.getClass();
        StringUtils4.validate(id);
        StringUtils4 stringUtils4 = new StringUtils4(id);
        EventChannels.send(callback, stringUtils4);
    }
}
