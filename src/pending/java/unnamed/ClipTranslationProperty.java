/*
 * Animatable Property that exposes a View's translation and clip bounds on one axis as a single
 * ClipState. get shifts the clip edges by the current translation, and set subtracts the new
 * translation back out before storing them, so start and end are edges in translated coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/**
 * Property that translates and clips an object along the X or Y axis.
 */
public final class ClipTranslationProperty extends Property {
    public final int axis;
    public final Rect clipRect = new Rect();
    /**
     * Reused by every get, so each call overwrites the object that the previous call returned.
     */
    public final ClipState tmpState = new ClipState();

    public ClipTranslationProperty(char axis) {
        super(ClipState.class, "state_" + axis);
        this.axis = axis;
    }

    @Override
    public final Object get(Object object) {
        View view = (View) object;
        // Without clip bounds the rect is emptied, so start and end both equal the truncated
        // translation.
        if (!view.getClipBounds(clipRect)) {
            clipRect.setEmpty();
        }
        if (axis == 'x') {
            tmpState.translation = view.getTranslationX();
            tmpState.start = clipRect.left + (int) tmpState.translation;
            tmpState.end = clipRect.right + (int) tmpState.translation;
        } else {
            tmpState.translation = view.getTranslationY();
            tmpState.start = clipRect.top + (int) tmpState.translation;
            tmpState.end = clipRect.bottom + (int) tmpState.translation;
        }
        return tmpState;
    }

    @Override
    public final void set(Object object, Object value) {
        View view = (View) object;
        ClipState state = (ClipState) value;
        // Clip bounds are rewritten only when the view already has some; the translation is set in
        // every case.
        if (view.getClipBounds(clipRect)) {
            if (axis == 'x') {
                clipRect.left = state.start - (int) state.translation;
                clipRect.right = state.end - (int) state.translation;
            } else {
                clipRect.top = state.start - (int) state.translation;
                clipRect.bottom = state.end - (int) state.translation;
            }
            view.setClipBounds(clipRect);
        }
        if (axis == 'x') {
            view.setTranslationX(state.translation);
        } else {
            view.setTranslationY(state.translation);
        }
    }
}
