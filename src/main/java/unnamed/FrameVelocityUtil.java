/*
 * Sets a view's frame content velocity, swallowing the LinkageError raised where the platform
 * lacks that method.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocityUtil {
    public static void setFrameVelocity(View view, float f) {
        try {
            view.setFrameContentVelocity(f);
        } catch (LinkageError unused) {
        }
    }
}
