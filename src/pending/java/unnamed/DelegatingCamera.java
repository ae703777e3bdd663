/*
 * Wraps the CameraOperations held in two and forwards each call to it, with two exceptions. When
 * mode is 0, zoom, focus, exposure, torch and getImplementation go to extra. When mode is 1,
 * captureWithConfigs is rebuilt around two's getCaptureResult. The single-argument constructor
 * sets mode 0 with extra equal to the wrapped object itself. The two-argument constructor sets
 * mode 1 and stores the capture config in extra. Both fields are public and can be changed after
 * construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class DelegatingCamera implements CameraOperations {
    public final CameraOperations two;
    // 0: extra is the implementation for zoom, focus, exposure and torch; 1: extra is used for capture requests
    public int mode;
    /**
     * What extra holds depends on mode. Mode 0 casts it to CameraOperations, so a mode-0 instance
     * whose extra is anything else throws ClassCastException on those calls.
     */
    public Object extra;

    @Override // unnamed.CameraOperations
    public void close() {
        two.close();
    }

    @Override // unnamed.CameraOperations
    public void setListener(ImageListener listener) {
        two.setListener(listener);
    }

    @Override // unnamed.CameraOperations
    public void start() {
        two.start();
    }

    @Override // unnamed.CameraOperations
    public void stop() {
        two.stop();
    }

    @Override // unnamed.CameraOperations
    public ListenableFutureLike setZoomRatio(float f) {
        switch (mode) {
            case 0:
                return ((CameraOperations) extra).setZoomRatio(f);
            default:
                return two.setZoomRatio(f);
        }
    }

    @Override // unnamed.CameraOperations
    public ListenableFutureLike focus(bq0 meteringPoint) {
        switch (mode) {
            case 0:
                return ((CameraOperations) extra).focus(meteringPoint);
            default:
                return two.focus(meteringPoint);
        }
    }

    @Override // unnamed.CameraOperations
    public void setRequestOptions(StateStore stateStore) {
        two.setRequestOptions(stateStore);
    }

    @Override // unnamed.CameraOperations
    public ListenableFutureLike setExposure(float f) {
        switch (mode) {
            case 0:
                return ((CameraOperations) extra).setExposure(f);
            default:
                return two.setExposure(f);
        }
    }

    @Override // unnamed.CameraOperations
    public CameraOperations getImplementation() {
        // Mode 0 returns extra itself rather than extra.getImplementation(). With the
        // single-argument constructor that is the wrapped object, while any other mode asks two
        // for its implementation.
        switch (mode) {
            case 0:
                return (CameraOperations) extra;
            default:
                return two.getImplementation();
        }
    }

    @Override // unnamed.CameraOperations
    public void setFlashMode(int i) {
        two.setFlashMode(i);
    }

    @Override // unnamed.CameraOperations
    public void setSessionConfig(ScreenFlashHolder screenFlashHolder) {
        two.setSessionConfig(screenFlashHolder);
    }

    @Override // unnamed.CameraOperations
    public ListenableFutureLike enableTorch(boolean z) {
        switch (mode) {
            case 0:
                return ((CameraOperations) extra).enableTorch(z);
            default:
                return two.enableTorch(z);
        }
    }

    @Override // unnamed.CameraOperations
    public StateStore getCameraState() {
        return two.getCameraState();
    }

    public DelegatingCamera(CameraOperations cameraControlInternal, jla captureConfig) {
        this(cameraControlInternal, (byte) 0);
        mode = 1;
        extra = captureConfig;
    }

    public DelegatingCamera(CameraOperations cameraControlInternal) {
        this(cameraControlInternal, (byte) 0);
        mode = 0;
        extra = cameraControlInternal;
    }

    /**
     * Shared constructor, where the byte only selects this overload. mode stays 0 and extra stays
     * null until the calling constructor sets them.
     */
    public DelegatingCamera(CameraOperations cameraControlInternal, byte marker) {
        this.two = cameraControlInternal;
    }

    @Override // unnamed.CameraOperations
    public ListenableFutureLike captureWithConfigs(ArrayList arrayList, int i, int i2) {
        // Mode 1 ignores i2 and builds its result from two.getCaptureResult(i) and the passed
        // list, through a chain run on ExecutorProvider's executor. Other modes forward all three
        // arguments to two.
        switch (mode) {
            case 1:
                bpe.b(arrayList.size() == 1, "Only support one capture config.");
                final ListenableFutureLike captureResult = two.getCaptureResult(i);
                return new du6(new ArrayList(Collections.singletonList(mhd.j(mhd.j(mhd.j(j14.a(captureResult), new k14(1, captureResult), ExecutorProvider.getExecutor()), new DispatchingCallback2(25, this, arrayList), ExecutorProvider.getExecutor()), new k14(2, captureResult), ExecutorProvider.getExecutor()))), true, ExecutorProvider.getExecutor());
            default:
                return two.captureWithConfigs(arrayList, i, i2);
        }
    }

    @Override // unnamed.CameraOperations
    public void reset() {
        two.reset();
    }

    @Override // unnamed.CameraOperations
    public ListenableFutureLike getCaptureResult(int i) {
        return two.getCaptureResult(i);
    }
}
