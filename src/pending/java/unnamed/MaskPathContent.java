/*
 * Supplies a cached Path copied from an animated shape path, with even-odd fill and simultaneous
 * trim paths applied. The constructor adds the path animation to the base layer and registers this
 * object on it as an update listener. setContents registers it on each simultaneous trim path it
 * collects. invalidate clears the cache flag and asks the owning drawable to redraw, so the next
 * getPath rebuilds from the animation's current value.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public final class MaskPathContent implements PathProvider, UpdateListener {
    public final Path path;
    public final AnimatorHolder trimPaths;
    public final ShapeConfig drawable;
    public final PathAnimation pathAnimation;
    public final boolean hidden;
    /**
     * False until getPath builds the path; set back to false by invalidate.
     */
    public boolean pathValid;

    public MaskPathContent(ShapeConfig drawable, ShapeDrawableBase baseLayer, MaskShapeData shapeTrimPath) {
        Path path = new Path();
        this.path = path;
        this.trimPaths = new AnimatorHolder(15);
        this.hidden = shapeTrimPath.hidden;
        this.drawable = drawable;
        BaseAdapter2 baseAdapter2Q = shapeTrimPath.shapePath.createAnimation();
        this.pathAnimation = (PathAnimation) baseAdapter2Q;
        baseLayer.addAnimation(baseAdapter2Q);
        baseAdapter2Q.addUpdateListener(this);
    }

    @Override
    public final void invalidate() {
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        // Only contentsBefore is scanned, and the cast requires it to be an ArrayList.
        int i = 0;
        while (true) {
            ArrayList contents = (ArrayList) contentsBefore;
            if (i >= contents.size()) {
                return;
            }
            ShapeContent content = (ShapeContent) contents.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Trim paths of other types are skipped; the same trim path passed twice would be
                // stored and listened to twice.
                if (trimPath.type == TrimType.SIMULTANEOUSLY) {
                    ((ArrayList) this.trimPaths.items).add(trimPath);
                    trimPath.addListener(this);
                }
            }
            i++;
        }
    }

    @Override
    public final Path getPath() {
        boolean z = this.pathValid;
        Path path = this.path;
        if (z) {
            return path;
        }
        path.reset();
        // A hidden shape still resets and caches the path, so callers get an empty path rather
        // than the animated one.
        if (this.hidden) {
            this.pathValid = true;
            return path;
        }
        path.set((Path) this.pathAnimation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);
        this.trimPaths.applyTo(path);
        this.pathValid = true;
        return path;
    }
}
