/*
 * Callback pair for a Surface becoming available and being released.
 */
package unnamed;

import android.view.Surface;

public interface SurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onReleased();
}
