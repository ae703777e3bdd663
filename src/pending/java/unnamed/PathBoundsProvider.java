/*
 * Computes a path's bounds using a RectF cached on the path and created on first use, then copies
 * its four edges into a new BoundsRect.
 */
package unnamed;

import android.graphics.RectF;

public final class PathBoundsProvider extends BoundsSource {
    public final PathShape path;

    public PathBoundsProvider(final PathShape path) {
        this.path = path;
    }

    @Override
    public final BoundsRect getBounds() {
        final PlatformPath platformPath = (PlatformPath) this.path;
        // The cached RectF is overwritten on each call, but the returned BoundsRect is a separate
        // copy that later calls do not change.
        if (platformPath.bounds == null) {
            platformPath.bounds = new RectF();
        }
        final RectF rect = platformPath.bounds;
        platformPath.path.computeBounds(rect, true);
        return new BoundsRect(rect.left, rect.top, rect.right, rect.bottom);
    }
}
