/*
 * Bundles many unrelated callback interfaces into one class: the constructor stores a kind and a
 * target, and each interface method casts target to the type it needs, some switching on kind
 * first. Callers must pair each kind with a target of the matching type, since a mismatch shows up
 * only as a ClassCastException when the callback fires. Several methods ignore kind entirely.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiCallback implements Callback3, EventSink, ResultTransformer, OnCompleteListener, WebViewCompat.WebViewStartUpCallback, TaskResult, ImageAvailableListener, Comparator2, RunnableCallback {
    // Selects which of the callbacks this instance serves and how target is cast.
    public final int kind;
    /**
     * Its runtime type must match the cast in whichever callback is invoked.
     */
    public final Object target;

    @Override
    public final void accept(Object p0) {
        // Kinds 8 and 11 forward p0 to a VerifySmsCodeListener target; every other kind forwards
        // to a VerifySmsCodeHandler.
        switch (kind) {
            case 8:
            case 11: {
                VerifySmsCodeListener listener = (VerifySmsCodeListener) this.target;
                SmsCodeCompanion companion = VerifySmsCodeNavFragment.Companion;
                listener.invoke(p0);
                return;
            }
            default: {
                VerifySmsCodeHandler handler = (VerifySmsCodeHandler) this.target;
                SmsCodeCompanion companion = VerifySmsCodeNavFragment.Companion;
                handler.invoke(p0);
                return;
            }
        }
    }

    @Override
    public final Object execute() {
        // Queries the builder's repository with GroupSyncTask(12), calls scheduleUpload(event, 1,
        // false) on the holder for each returned event, then returns null.
        AesEaxParamsBuilder builder = (AesEaxParamsBuilder) this.target;
        for (EventContext event : (Iterable<EventContext>) ((EventRepository) builder.repository).query(new GroupSyncTask(12))) {
            ((MultiTypeHolder) builder.holder).scheduleUpload(event, 1, false);
        }
        return null;
    }

    public MultiCallback(CallbackOwner service, ImageListener activity) {
        // Fixes kind at 20 and keeps activity as target.
        this.kind = 20;
        this.target = activity;
    }

    @Override
    public final void onComplete(Task p0) {
        // Kind 21 dispatches the Intent target, 23 completes the target's task source with null,
        // and any other kind cancels the ScheduledFuture target without interrupting it; no branch
        // reads the Task argument.
        switch (kind) {
            case 21:
                IntentDispatcher.dispatch((Intent) this.target);
                return;
            case 23:
                ((TaskSourceHolder) this.target).taskSource.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        WebViewCompat.WebViewStartUpCallback mWebViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) this.target;
        // Hands the result to the target callback through a new main-looper Handler, so delivery
        // happens on the main thread after this method returns.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable8(24, mWebViewStartUpCallback, webViewStartUpResult));
    }

    @Override
    public Object transform(FutureCompleter2 completer) {
        ImageListener imageListener = (ImageListener) this.target;
        // The completer's hash code serves as the stream tag stored under the VideoCapture
        // stream-update key.
        Integer streamTag = completer.hashCode();
        ((CameraStateHolder) imageListener.camera.sessionState).streamUpdates.put("androidx.camera.video.VideoCapture.streamUpdate", streamTag);
        // One flag, created unset, is shared by the stream callback and the listener added to
        // completer.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        StreamCallback streamCallback = new StreamCallback(atomicBoolean, completer, imageListener);
        completer.addListener(new TaskRunnable9(atomicBoolean, imageListener, streamCallback, 22), ExecutorProvider.get());
        // The camera registration happens only after the completion listener is attached.
        imageListener.camera.register(streamCallback);
        return String.format("", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(completer.hashCode()));
    }

    @Override
    public final boolean test(Object p0) {
        // Kinds 15 and 17 ask a VerifySmsCodeListener, others a VerifySmsCodeHandler; a null p0
        // throws NullPointerException and a non-Boolean result throws ClassCastException.
        switch (kind) {
            case 15:
            case 17: {
                VerifySmsCodeListener listener = (VerifySmsCodeListener) this.target;
                SmsCodeCompanion companion = VerifySmsCodeNavFragment.Companion;
                p0.getClass();
                return ((Boolean) listener.invoke(p0)).booleanValue();
            }
            default: {
                VerifySmsCodeHandler handler = (VerifySmsCodeHandler) this.target;
                SmsCodeCompanion companion = VerifySmsCodeNavFragment.Companion;
                p0.getClass();
                return ((Boolean) handler.invoke(p0)).booleanValue();
            }
        }
    }

    @Override
    public void onImageAvailable(ImageProxy2 imageProxy) {
        CameraHost host = (CameraHost) this.target;
        imageProxy.getClass();
        try {
            // A null image means no frame is analyzed; an IllegalStateException is caught and
            // logged only when DebugSettings is enabled.
            CameraFrame image = imageProxy.acquireLatestImage();
            if (image != null) {
                host.imageSink.analyze(image);
                return;
            }
        } catch (IllegalStateException e) {
            if (DebugSettings.isEnabled()) {
                Log.e("", "Failed to acquire latest image");
            }
        }
    }

    /**
     * General constructor; kind must match the target's type as each callback expects.
     */
    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
