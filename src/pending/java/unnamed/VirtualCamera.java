/*
 * Camera facade wrapping another camera and a controller. Attaching, activating, detaching and
 * deactivating use cases pass a main-thread check and go to the controller rather than the wrapped
 * camera. Operations and camera info come from wrappers built once in the constructor, while
 * results come straight from the wrapped camera. Configuration, torch, active and reset calls do
 * nothing, the camera reports itself disabled, and adding or removing use cases and release throw
 * UnsupportedOperationException.
 */
package unnamed;

import androidx.camera.core.CameraInfo;

import java.util.ArrayList;
import java.util.Collection;

public final class VirtualCamera implements CameraInterface {

    /**
     * Supplies the operations, camera info source and result source; use case calls bypass it.
     */
    public final CameraInterface camera;

    public final DelegatingCamera cameraOperations;
    public final CameraController controller;
    public final VirtualSource virtualSource;

    public VirtualCamera(CameraInterface camera, CameraController controller, CaptureConfig captureConfig) {
        this.camera = camera;
        this.controller = controller;
        // Built once, so getInternalOperations and getCameraOperations return the same object.
        this.cameraOperations = new DelegatingCamera(camera.getInternalOperations(), captureConfig);
        this.virtualSource = new VirtualSource(camera.getCameraInfoSource());
    }

    @Override
    public final void attachUseCase(UseCase useCase) {
        // The main-thread check runs before the controller is touched.
        ThreadGuard.assertMainThread();
        this.controller.attachUseCase(useCase);
    }

    @Override
    public final void activateUseCase(UseCase useCase) {
        ThreadGuard.assertMainThread();
        this.controller.activateUseCase(useCase);
    }

    @Override
    public final CameraOperations getInternalOperations() {
        return this.cameraOperations;
    }

    @Override
    public final ResultSource getResultSource() {
        return this.camera.getResultSource();
    }

    @Override
    public final void detachUseCase(UseCase useCase) {
        ThreadGuard.assertMainThread();
        this.controller.detachUseCase(useCase);
    }

    @Override
    public final void deactivateUseCase(UseCase useCase) {
        ThreadGuard.assertMainThread();
        this.controller.deactivateUseCase(useCase);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final CameraInfoSource getCameraInfoSource() {
        return this.virtualSource;
    }

    @Override
    public final void setConfigSource(ConfigSource configSource) {
    }

    @Override
    public final boolean isFrontFacing() {
        // Relies on the virtual source being a SensorCameraInfo; a lens-facing value of 0 counts
        // as front.
        return ((SensorCameraInfo) getCameraInfo()).getLensFacing() == 0;
    }

    @Override
    public final ConfigSource getConfigSource() {
        // Always the shared empty source, since setConfigSource discards its argument.
        return ConfigSources.EMPTY;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setTorchEnabled(boolean enabled) {
    }

    @Override
    public final void setActive(boolean active) {
    }

    @Override
    public final void addPendingUseCases(ArrayList list) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final void removeUseCases(Collection collection) {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final boolean setPreviewEnabled() {
        return false;
    }

    @Override
    public final ListenableFutureLike release() {
        throw new UnsupportedOperationException("Operation not supported by VirtualCamera.");
    }

    @Override
    public final CameraInfo getCameraInfo() {
        // Returns the virtual source itself, so getCameraInfo and getCameraInfoSource give one
        // object.
        return getCameraInfoSource();
    }

    @Override
    public final CameraOperations getCameraOperations() {
        return getInternalOperations();
    }
}
