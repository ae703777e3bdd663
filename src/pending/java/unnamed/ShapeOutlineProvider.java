/*
 * Supplies a view outline, and type chooses both how obj is cast and which shape is used. Type 0
 * reads a Chip's drawable. Type 1 uses a RectShapeDelegate's bounds and corner radius. Any other
 * type uses a PathShapeDelegate's path. The constructor must pair each type with the matching
 * object, or getOutline throws ClassCastException.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final int type;
    public final Object obj;

    public ShapeOutlineProvider(Object obj, int type) {
        super();
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int i = this.type;
        Object obj = this.obj;
        switch (i) {
            case 0:
                ChipDrawable shapeDrawable = ((Chip) obj).chipDrawable;
                if (shapeDrawable != null) {
                    shapeDrawable.getOutline(outline);
                    return;
                } else {
                    // Without a drawable, the outline becomes fully transparent rather than being
                    // left unset.
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                RectShapeDelegate delegate = (RectShapeDelegate) obj;
                // The outline is set only when a shape model exists and the bounds are non-empty;
                // otherwise it is left untouched.
                if (!(delegate.shapeModel == null) && !delegate.bounds.isEmpty()) {
                    RectF rectF = delegate.bounds;
                    // Float bounds are truncated to int, so a left of 10.7 becomes 10.
                    outline.setRoundRect(
                            (int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, delegate.cornerRadius);
                    return;
                }
                return;
            default:
                Path path = ((PathShapeDelegate) obj).path;
                // An empty path sets nothing, leaving the outline as it was.
                if (!path.isEmpty()) {
                    outline.setPath(path);
                    return;
                }
                return;
        }
    }
}
