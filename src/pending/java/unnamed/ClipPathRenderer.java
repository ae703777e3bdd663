package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 Keeps a clip path for a FrameLayout, rebuilt from a {@link DrawableLayer}
 and the current bounds.
 */
public abstract class ClipPathRenderer {

    public DrawableLayer drawableLayer;
    public boolean viewAttached = false;
    public boolean boundsDirty = false;
    public RectF bounds = new RectF();
    public final Path path = new Path();

    public abstract boolean isReady();

    public abstract void setup(FrameLayout layout);

    public final void drawClippedPath() {
        if (!(bounds.left <= bounds.right && bounds.top <= bounds.bottom)) {
            return;
        }

        if (drawableLayer != null) {
            SharedInstanceHolder.instance.calculatePath(drawableLayer, null, 1.0f, bounds, null, path);
        }
    }
}
