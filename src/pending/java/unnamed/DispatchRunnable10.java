/*
 * Packs one of several actions into an integer kind, with a target and an argument that run casts
 * to the types that kind needs. Kind 0 passes a frame to a converter's listener. Kind 1 updates a
 * state updater. Kind 2 advances a frame processor, but only for its current texture. Kind 3
 * replaces a SurfaceOutput's surface info and releases the old EGL surface when the underlying
 * surface changes. Every other kind reports a frame-ready event built from a holder's state and a
 * two-part event.
 */
package unnamed;

import android.opengl.EGLDisplay;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class DispatchRunnable10 implements ProcessingTask {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * The target and argument must match the types the kind expects, or run throws
     * ClassCastException.
     */
    public DispatchRunnable10(final int i, final Object target, final Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() throws Event {
        switch (this.kind) {
            case 0: {
                final FrameListener listener = (FrameListener) ((PixelConverter) this.target).listener;
                final FrameData frame = (FrameData) this.argument;
                listener.onFrame(frame);
                break;
            }
            case 1: {
                ((StateUpdater) this.target).update((DragState2) this.argument, true);
                break;
            }
            case 2: {
                final FrameProcessor processor = (FrameProcessor) this.target;
                // This is a reference comparison, so a texture that is no longer the processor's
                // current one leaves pendingCount and processing untouched.
                if (((GlTexture) this.argument) == processor.currentTexture) {
                    ++processor.pendingCount;
                    processor.processNext();
                }
                break;
            }
            case 3: {
                final SurfaceOutput output = (SurfaceOutput) this.target;
                final SurfaceInfo info = (SurfaceInfo) this.argument;
                // Objects.equals makes the whole step a no-op when the new info equals the current
                // one, including when both are null.
                if (!Objects.equals(output.outputSurfaceInfo, info)) {
                    final SurfaceInfo previous = output.outputSurfaceInfo;
                    // The old output surface is released when the target surface changes.
                    if (previous != null && (info == null || !previous.surface.equals(info.surface))) {
                        final Executor executor = output.listenerExecutor;
                        final EGLDisplay display = output.eglDisplay;
                        // Teardown happens only while an EGL surface exists. The texture is
                        // released first, and the placeholder surface is focused before the output
                        // surface is destroyed.
                        if (output.outputEglSurface != null) {
                            try {
                                if (false) {
                                    throw (IOExceptionWrapper) null;
                                }
                                final GlTexture texture = output.texture;
                                if (texture != null) {
                                    texture.release();
                                    output.texture = null;
                                }
                                GlUtils2.focusSurface(display, output.eglContext, output.placeholderSurface, 1, 1);
                                GlUtils2.destroySurface(display, output.outputEglSurface);
                            }
                            catch (IOExceptionWrapper e) {
                                // Failures are not rethrown. They are handed to the listener
                                // executor as tasks of kind 20 or 21.
                                executor.execute(new TaskRunnable(20, output, e));
                            }
                            catch (Event ex) {
                                executor.execute(new TaskRunnable(21, output, ex));
                            }
                            finally {
                                // Clearing the reference in finally means a failed teardown still
                                // leaves no stale EGL surface behind.
                                output.outputEglSurface = null;
                            }
                        }
                    }
                    final SurfaceInfo latest = output.outputSurfaceInfo;
                    // latest still holds the previous info here, because the assignment comes
                    // next. For example, 1280x720 replaced by 1280x720 gives false, while a null
                    // on either side gives true.
                    output.outputSizeChanged = (latest == null || info == null || latest.width != info.width || latest.height != info.height);
                    output.outputSurfaceInfo = info;
                }
                break;
            }
            // This branch covers every kind other than 0 to 3.
            default: {
                ((FrameListener) ((ConnectivityHolder) this.target).listener).onFrameReady((DragState2) ((ConnectivityHolder) this.target).state, ((FrameEvent) this.argument).first, ((FrameEvent) this.argument).second);
            }
        }
    }
}
