/*
 * Camera preview that draws into a TextureView placed in the parent FrameLayout.
 * bindSurfaceRequest creates and sizes the view, calls the previous request's release callback if
 * that request has completed, listens for the new request's completion, and then calls
 * setupSurface. setupSurface proceeds only once a resolution, a surface texture and a request are
 * all present; it then wraps the texture in a Surface and listens for the outcome. armSurfaceSwap
 * and applyPendingTexture work as a pair to put a held texture back on the view. waitForNextFrame
 * publishes a completer through surfaceRef.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewPreview extends PreviewImpl {
    /**
     * Texture waiting to be put back on the view. applyPendingTexture installs it and then clears
     * it.
     */
    public SurfaceTexture pendingSurfaceTexture;
    public FutureHolder surfaceFuture;
    public SurfaceTexture surfaceTexture;
    public TextureView textureView;
    public AtomicReference surfaceRef = new AtomicReference();
    /**
     * Set by armSurfaceSwap and cleared after a swap. A swap needs both this flag and a pending
     * texture.
     */
    public boolean textureAttached;
    public SurfaceRequest surfaceRequest;
    public ReleaseCallback releaseCallback;

    public TextureViewPreview(FrameLayout frameLayout, androidx.camera.view.c previewConfig) {
        super(frameLayout, previewConfig);
    }

    @Override
    public final View getView() {
        return this.textureView;
    }

    @Override
    public final Bitmap getBitmap() {
        TextureView textureView = this.textureView;
        // The view is null before the first bindSurfaceRequest. An unavailable texture has no
        // frame to copy, so null is returned in both cases.
        if (textureView == null || !textureView.isAvailable()) {
            return null;
        }
        return this.textureView.getBitmap();
    }

    @Override
    public final void applyPendingTexture() {
        if (this.textureAttached && this.pendingSurfaceTexture != null) {
            SurfaceTexture surfaceTexture = this.textureView.getSurfaceTexture();
            SurfaceTexture surfaceTexture2 = this.pendingSurfaceTexture;
            // If the view already uses the pending texture, nothing changes, and both the flag and
            // the pending texture stay as they are.
            if (surfaceTexture != surfaceTexture2) {
                this.textureView.setSurfaceTexture(surfaceTexture2);
                this.pendingSurfaceTexture = null;
                this.textureAttached = false;
            }
        }
    }

    @Override
    public final void armSurfaceSwap() {
        this.textureAttached = true;
    }

    @Override
    public final void bindSurfaceRequest(SurfaceRequest surfaceRequest, ReleaseCallback releaseCallback) {
        this.resolution = surfaceRequest.resolution;
        // Throws when the request carries no resolution, before any view is created.
        this.resolution.getClass();
        FrameLayout frameLayout = this.parent;
        this.textureView = new TextureView(frameLayout.getContext());
        this.textureView.setLayoutParams(new FrameLayout.LayoutParams(this.resolution.getWidth(), this.resolution.getHeight()));
        this.textureView.setSurfaceTextureListener(new SurfaceListener(this));
        // Removing the old children first leaves the new TextureView as the only child.
        frameLayout.removeAllViews();
        frameLayout.addView(this.textureView);
        SurfaceRequest surfaceRequest2 = this.surfaceRequest;
        // The old callback is called only when the old request has completed. Otherwise it is
        // replaced on the next lines without being called.
        if (surfaceRequest2 != null && surfaceRequest2.isCompleted()) {
            if (this.releaseCallback != null) {
                this.releaseCallback.onReleased();
                this.releaseCallback = null;
            }
        }
        this.surfaceRequest = surfaceRequest;
        this.releaseCallback = releaseCallback;
        // The listener runs on an executor tied to the view's context once the request completes.
        surfaceRequest.completion.addListener(new DispatchRunnable8(6, this, surfaceRequest), ExecutorUtils.executorFor(this.textureView.getContext()));
        // Returns without effect until surfaceTexture is set, because this method never sets it.
        setupSurface();
    }

    @Override
    public final ListenableFutureLike waitForNextFrame() {
        // The completer and its future refer to each other. The tag changes to a descriptive
        // string only after the completer has been stored.
        FutureCompleter2 futureCompleter = new FutureCompleter2();
        futureCompleter.future = new PreviewTag();
        FutureHolder futureHolder = new FutureHolder(futureCompleter);
        futureCompleter.completer = futureHolder;
        futureCompleter.tag = AlertShower.class;
        try {
            // Replaces any earlier completer in surfaceRef. The returned future fails here only if
            // storing throws.
            this.surfaceRef.set(futureCompleter);
            futureCompleter.tag = "textureViewImpl_waitForNextFrame";
        } catch (Exception e) {
            futureHolder.setException(e);
        }
        return futureHolder;
    }

    public final void setupSurface() {
        // If any of the three is missing, the call just returns, so it can be called again each
        // time one of them arrives.
        if (this.resolution != null && this.surfaceTexture != null && this.surfaceRequest != null) {
            // Sets the buffer to the requested resolution, for example 1920 by 1080, so frames are
            // produced at that size.
            this.surfaceTexture.setDefaultBufferSize(this.resolution.getWidth(), this.resolution.getHeight());
            Surface surface = new Surface(this.surfaceTexture);
            SurfaceRequest surfaceRequest = this.surfaceRequest;
            // Starts the asynchronous hand-off of the new surface and keeps its future. On
            // completion, a task runs with this surface, the future and this request captured,
            // even if a later request has replaced it by then.
            FutureHolder future = FutureUtils.getFuture(new DispatchingCallback2(22, this, surface));
            this.surfaceFuture = future;
            future.delegate.addListener(new DispatchTask7(this, surface, future, surfaceRequest, 9), ExecutorUtils.executorFor(this.textureView.getContext()));
            // The flag is set before onSurfaceProvided is called, so it is already true during
            // that callback.
            this.surfaceProvided = true;
            onSurfaceProvided();
        }
    }
}
