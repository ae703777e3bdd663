/*
 * Camera capture session contract. It submits single, burst, batched or repeating CaptureRequests,
 * each with a DualDataSource listener. It also exposes the reprocessing input Surface, the owning
 * device and the closed state. Close comes from AutoCloseable.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public interface CameraCaptureSession2 extends CameraResult, AutoCloseable {

    Integer captureBurst(ArrayList include, DualDataSource customProvider) throws CameraAccessException;

    Integer capture(CaptureRequest request, DualDataSource providerA) throws CameraAccessException;

    /**
     * Unlike the other submit methods, this one reports a boolean and declares no
     * CameraAccessException.
     */
    boolean submitBatch(List requests);

    Integer setRepeatingBurst(ArrayList requests, DualDataSource listener) throws CameraAccessException;

    boolean isReprocessable();

    Surface getInputSurface();

    boolean isClosed();

    CameraDeviceRef getCameraDevice();

    Integer setRepeatingRequest(CaptureRequest request, DualDataSource customProvider) throws CameraAccessException;
}
