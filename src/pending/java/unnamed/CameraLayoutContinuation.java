/*
 * Coroutine state for JTCameraLayout.loadPhoto. On resume it stores the result, sets the sign bit
 * of suspendState to mark the resumption, and calls loadPhoto again with itself.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.camera.JTCameraLayout;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CameraLayoutContinuation extends ContinuationImpl {
    public Value job;
    public Object result;
    public int suspendState;
    public final JTCameraLayout layout;

    public CameraLayoutContinuation(JTCameraLayout layout, ContinuationImpl completion) {
        super(completion);
        this.layout = layout;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        suspendState |= Integer.MIN_VALUE;
        return layout.loadPhoto(null, this);
    }
}
