package unnamed;

import android.os.SystemClock;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;

/**
 * Handles a face landmarker result.
 *
 * <p>If the result belongs to the pending warp request, the request's frame is released and, when
 * its owner is still active, a {@link WarpRenderWork} is published through the shared
 * AtomicReference slot and a warp-render drain is posted unless one is already scheduled.
 * Replaced or undelivered work has its callback finished. Otherwise the image is closed.
 */
public final class FaceLandmarkResultTask implements Invokable {

    public final FaceEffectsProcessor helper;
    public final long timestampMs;
    public final FaceLandmarkerResult result;
    public final MPImage image;

    public FaceLandmarkResultTask(FaceEffectsProcessor helper, long timestampMs,
                                   FaceLandmarkerResult result, MPImage image) {
        this.helper = helper;
        this.timestampMs = timestampMs;
        this.result = result;
        this.image = image;
    }

    @Override public final Object invoke() {
        FaceEffectsProcessor helper = this.helper;
        long timestampMs = this.timestampMs;
        FaceLandmarkerResult result = this.result;
        MPImage image = this.image;
        long resultTimestampMs = result.timestampMs();
        List list = result.faceLandmarks();
        WarpRenderRequest request = helper.pendingRequest;
        Unit unit;
        // The result counts only when both the frame and result timestamps match the pending
        // request; any other result just closes its image.
        if (request != null && request.frameTimestampMs == timestampMs && request.resultTimestampMs == resultTimestampMs) {
            // The request is cleared before its frame is released, so it is handled once.
            helper.pendingRequest = null;
            FaceEffectsProcessor.releaseFrame(request, image);
            // With an inactive owner no work is published and the callback finishes with false.
            if (!helper.activeOwners.isActive(request.owner)) {
                helper.finishCallback(request.callback, false);
                helper.drainPending(true);
                unit = Unit.INSTANCE;
            } else {
                long lastFaceSeenNs = SystemClock.elapsedRealtimeNanos();
                WarpRenderWork work = new WarpRenderWork(request, list, lastFaceSeenNs);
                WarpRenderWork previous;
                WarpRenderWork closing;
                synchronized (helper.renderLock) {
                    // The newest work replaces any pending work; the replaced work still gets its
                    // callback finished below.
                    previous = (WarpRenderWork) ((AtomicReference) helper.pendingWork.slot).getAndSet(work);
                    // closed marks a scheduled drain, so a burst of results posts only one drain.
                    if (!helper.closed) {
                        helper.closed = true;
                        DispatchedCallable drain = new DispatchedCallable(0, helper, FaceEffectsProcessor.class, "drainWarpRenders", "drainWarpRenders()V", 0, 7);
                        // When posting fails the flag is reset and the work just stored is taken
                        // back, because no drain will consume it.
                        if (!helper.postRender(drain)) {
                            helper.closed = false;
                            closing = (WarpRenderWork) ((AtomicReference) helper.pendingWork.slot).getAndSet(null);
                        } else {
                            closing = null;
                        }
                    } else {
                        closing = null;
                    }
                }
                // Replaced work finishes its callback with true.
                if (previous != null) {
                    helper.finishCallback(previous.request.callback, true);
                }
                if (closing != null) {
                    // If the reclaimed work is the same object as previous, its callback already
                    // ran, so it is not finished twice.
                    if (closing != previous) previous = closing;
                    else previous = null;
                    if (previous != null) helper.finishCallback(previous.request.callback, false);
                }
                // The next pending frame is drained on both the inactive and the published paths.
                helper.drainPending(true);
                unit = Unit.INSTANCE;
            }
        } else {
            try {
                // Close failures are swallowed so the task always returns Unit.
                image.close();
            } catch (Throwable e) {
                // Ignore close failures.
            }
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
