/*
 * Contract for a camera controller: it looks up cameras and image analysis sessions by id and
 * CameraInfo, exposes camera, zoom and torch state as ResultSource values, binds use cases, sets
 * the preview surface provider and reports whether it is streaming.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

public interface CameraController2 {

    ProviderCache getCamera(int id, CameraInfo cameraInfo);

    ResultSource getCameraStateLive();

    ResultSource getZoomState();

    void bindUseCases(CameraUseCases concatKeys, ClockSource2 GCM_INSTANCE_ID_SEND_INTERVAL_MILLIS, boolean z);

    void setSurfaceProvider(PreviewSurfaceProvider flags);

    ResultSource getTorchState();

    AnalysisSession createImageAnalysis(int id, CameraInfo cameraInfo);

    boolean isStreaming();
}
