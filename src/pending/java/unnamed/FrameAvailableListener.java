/*
 * Turns each frame-available callback from a SurfaceTexture into a SurfaceTextureTask for the
 * owning SurfaceTextureInput, queued on the GlReleaseQueue; the callback does no frame work
 * itself.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    
    public final SurfaceTextureInput owner;
    public final GlReleaseQueue dispatcher;
    
    public FrameAvailableListener(SurfaceTextureInput owner, GlReleaseQueue dispatcher) {
        this.owner = owner;
        this.dispatcher = dispatcher;
    }

    public void onFrameAvailable(SurfaceTexture texture) {
        SurfaceTextureTask task = new SurfaceTextureTask(this.owner, 1);
        this.dispatcher.submitTask(task, false);
    }
}
