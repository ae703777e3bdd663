/*
 * Lazily creates a single persistent MediaCodec input surface and returns that same Surface to
 * every caller.
 */
package unnamed;

import android.media.MediaCodec;
import android.view.Surface;

public final class InputSurfaceHolder implements InputSurfaceSource {

    public final VideoEncoder codec;
    public Surface inputSurface;

    public final Object lock;

    public InputSurfaceHolder(VideoEncoder codec) {
        this.codec = codec;
        this.lock = new Object();
    }

    /**
     * Creation happens under lock, so concurrent first calls cannot create two surfaces, and later
     * calls return the cached one.
     */
    public final Surface obtainInputSurface() {
        synchronized (lock) {
            if (inputSurface == null) {
                inputSurface = MediaCodec.createPersistentInputSurface();
            }
            return inputSurface;
        }
    }
}
