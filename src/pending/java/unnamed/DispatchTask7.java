/*
 * Performs one of ten deferred calls, chosen by kind and fed from four untyped arguments that each
 * case casts. The cases cover ad-network initialization, forwarding camera capture completion or
 * failure to a wrapped callback, callback registration, session updates, frame-result delivery,
 * work cancellation followed by rescheduling, and surface release for a texture preview. The
 * caller must pack first through fourth in the order and types its kind expects, or run fails with
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Bundle;
import android.view.Surface;

import androidx.work.impl.WorkDatabase;

import com.tradplus.ads.google.AdManagerInit;
import com.tradplus.ads.google.GoogleInitManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 按 kind 分派执行的多用途任务
 */
public final class DispatchTask7 implements Runnable {

    /**
     * Values 0 through 8 pick a named case, and any other value, negatives included, runs the
     * surface-release branch.
     */
    public final int kind;
    public final Object first;

    public final Object second;

    public final Object third;


    public final Object fourth;

    public DispatchTask7(Object paramA, Object paramB, Object paramC, Object paramD, int kind) {
        this.kind = kind;
        this.first = paramA;
        this.second = paramB;
        this.third = paramC;
        this.fourth = paramD;

    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                AdManagerInit.a((AdManagerInit) this.first, (String) this.second, (Bundle) this.third, (Context) this.fourth);
                return;

            // Cases 1 and 2 unwrap the same CaptureCallbackWrapper and forward the session, the
            // request, and the result or failure to its inner callback.
            case 1:
                ((CaptureCallbackWrapper) this.first).callback.onCaptureCompleted((CameraCaptureSession) this.second, (CaptureRequest) this.third, (TotalCaptureResult) this.fourth);
                return;
            case 2:
                ((CaptureCallbackWrapper) this.first).callback.onCaptureFailed((CameraCaptureSession) this.second, (CaptureRequest) this.third, (CaptureFailure) this.fourth);
                return;
            case 3:
                GoogleInitManager.a((GoogleInitManager) this.first, (String) this.second, (Bundle) this.third, (Context) this.fourth);
                return;
            case 4:
                ((CallbackHost) this.first).register((ViewBindingDelegate) this.second, (Executor) this.third, (ImageTarget) this.fourth);
                return;
            // Cases 5 and 6 call updateSession with the same three leading arguments and differ
            // only in the static type that fourth is cast to: ArrayList or Collection.
            case 5:
                SessionTarget sessionTarget = (SessionTarget) this.first;
                MultiHandler handler = (MultiHandler) this.second;
                handler.updateSession(
                        sessionTarget,
                        (SessionUpdate) this.third,
                        (ArrayList) this.fourth
                );
                return;
            case 6:
                SessionTarget target = (SessionTarget) this.first;
                MultiHandler multiHandler = (MultiHandler) this.second;
                multiHandler.updateSession(
                        target,
                        (SessionUpdate) this.third,
                        (Collection) this.fourth
                );
                return;
            case 7:


                // Wraps the page info map and the result input map in a FrameResult and hands it
                // to the dispatcher's consumer.
                FrameResultDispatcher dispatcher = (FrameResultDispatcher) first;

                HashMap pageInfo = (HashMap) this.second;
                CapturedFrame imageProxy = (CapturedFrame) third;
                HashMap resultInput = (HashMap) fourth;
                ResultConsumer consumer = dispatcher.resultConsumer;
                imageProxy.image.getTimestamp();
                consumer.accept(new FrameResult(pageInfo, resultInput));
                return;

            case 8:
                List workSpecIdsNotInWorkDatabase = (List) this.first;
                WorkId schedulers = (WorkId) this.second;
                WorkConfiguration configuration = (WorkConfiguration) this.third;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                // Every scheduler in first cancels the work spec id held by second before that
                // same list goes to WorkSchedulers.schedule, so all cancellations finish before
                // scheduling starts.
                for (WorkScheduler scheduler : (List<WorkScheduler>) workSpecIdsNotInWorkDatabase)
                    scheduler.cancel(schedulers.workSpecId);
                WorkSchedulers.schedule(configuration, workDatabase, workSpecIdsNotInWorkDatabase);


                return;
            default:


                TextureViewPreview preview = (TextureViewPreview) this.first;
                Surface surface = (Surface) this.second;
                FutureHolder releaseFuture = (FutureHolder) this.third;
                SurfaceRequest request = (SurfaceRequest) this.fourth;
                CameraLog.debug("TextureViewImpl", "Safe to release surface.");
                // The release callback runs at most once through this path, because the field is
                // cleared right after it is called.
                ReleaseCallback callback = preview.releaseCallback;
                if (callback != null) {
                    callback.release();
                    preview.releaseCallback = null;
                }

                surface.release();
                // Both fields are compared by reference and cleared only while they still hold the
                // future and request given to this task, so a newer future or request assigned in
                // the meantime is left in place.
                if (preview.surfaceFuture == releaseFuture) {
                    preview.surfaceFuture = null;
                }

                if (preview.surfaceRequest == request) {
                    preview.surfaceRequest = null;
                }


        }
    }
}
