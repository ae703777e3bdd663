/*
 * Applies zoom requests to a camera and tracks the latest requested zoom state. applyZoom stores
 * the state and either cancels or links the previous pending result. When a camera state is
 * attached, it then forwards the request to the settings object. setListener attaches a camera
 * state and applies the stored or default zoom again; reset applies the default zoom and cancels
 * any pending result.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ZoomController implements ResettableListener {

    public final ZoomSettings settings;
    public final float minZoom;
    public final float maxZoom;
    /**
     * Both lazies use LazyInitializer and are built on first access.
     */
    public final Lazy defaultZoom;
    public final Lazy zoomState;
    public BatchQueryDelegate cameraState;
    public boolean initialized;
    public CaptureController pendingFuture;

    public ZoomController(ZoomSettings settings) {
        this.settings = settings;
        this.minZoom = settings.getMinZoom();
        this.maxZoom = settings.getMaxZoom();
        this.defaultZoom = LazyKt.lazy(new LazyInitializer(this, 0));
        this.zoomState = LazyKt.lazy(new LazyInitializer(this, 1));
    }

    public final ListenableFutureLike applyZoom(ZoomState zoomRatio, boolean cancelFuture, boolean snapToIntegral) {
        zoomRatio.getClass();
        CaptureController controller = new CaptureController();
        CaptureController previousFuture = this.pendingFuture;
        // The previous request is either cancelled or completed together with the new one.
        if (previousFuture != null) {
            if (cancelFuture) {
                CameraUtils.reportError("Cancelled due to another zoom value being set.", previousFuture);
            } else {
                FutureChains.propagate(controller, previousFuture);
            }
        }
        // The new controller becomes the result that the next call cancels or links.
        this.pendingFuture = controller;
        // On the main thread the state is set directly; from other threads complete is called
        // instead.
        if (ThreadUtils.isMainThread()) {
            ((DeferredValue2) this.zoomState.getValue()).setValue(zoomRatio);
        } else {
            ((DeferredValue2) this.zoomState.getValue()).complete(zoomRatio);
        }
        BatchQueryDelegate zoomObserver = this.cameraState;
        if (zoomObserver != null) {
            float ratio = zoomRatio.getZoomRatio();
            // When snapToIntegral is false, the ratio is not sent and resetZoom is called instead.
            ListenableFutureLike source = snapToIntegral
                    ? this.settings.setZoomRatio(ratio, zoomObserver)
                    : this.settings.resetZoom(zoomObserver);
            FutureChains.propagate(source, controller);
        } else {
            // With no camera state attached, the controller gets the error "Camera is not active."
            // via CameraUtils.reportError.
            CameraUtils.reportError("Camera is not active.", controller);
        }
        return FutureWrappers.wrap(FutureUtils.getFuture(new CallbackDispatcher4(controller, 11)));
    }

    @Override
    public final void setListener(BatchQueryDelegate cameraState) {
        this.cameraState = cameraState;
        // When no zoom state is stored yet, the default zoom is used.
        ZoomState zoomRatio = (ZoomState) ((DeferredValue2) this.zoomState.getValue()).peek();
        if (zoomRatio == null) {
            zoomRatio = (ZoomState) this.defaultZoom.getValue();
        }
        // The first attach with ratio 1.0 passes false, so resetZoom runs; later attaches, or any
        // other ratio, pass true and send the ratio.
        applyZoom(zoomRatio, false, this.initialized || zoomRatio.getZoomRatio() != 1.0f);
        // Set after applyZoom so that the first attach still sees false.
        this.initialized = true;
    }

    @Override
    public final void reset() {
        // Cancels any pending result and sends the default ratio through setZoomRatio.
        applyZoom((ZoomState) this.defaultZoom.getValue(), true, true);
    }
}
