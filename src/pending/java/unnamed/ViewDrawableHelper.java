/*
 * Applies drawable updates to a host view chosen by kind. Kinds 0 and 1 cast the view to
 * BaseProgressIndicator; kind 2 and the applyState fallback cast it to MaterialCheckBox. The cast
 * happens on every call, so a kind that does not match the view throws ClassCastException.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ViewDrawableHelper
{
    public AnimationCallbackBridge pending;
    public final int kind;
    public final View view;

    public ViewDrawableHelper(final View view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    public void applyTint(final Drawable drawable) {
        // Only kind 2 tints. It resolves the checkbox's color list against field s, falls back to
        // the list's default color, and leaves the drawable untouched when the list is null.
        switch (this.kind) {
            case 2: {
                final MaterialCheckBox materialCheckBox = (MaterialCheckBox)this.view;
                final ColorStateList o = materialCheckBox.o;
                if (o != null) {
                    drawable.setTint(o.getColorForState(materialCheckBox.s, o.getDefaultColor()));
                }
            }
            default: {}
        }
    }

    public final void applyState(final Drawable drawable) {
        final int kind = this.kind;
        final View view = this.view;
        switch (kind) {
            case 1: {
                final BaseProgressIndicator baseProgressIndicator = (BaseProgressIndicator)view;
                // Visibility is taken from h only while g is false; otherwise nothing happens.
                if (!baseProgressIndicator.g) {
                    baseProgressIndicator.setVisibility(baseProgressIndicator.h);
                    return;
                }
                break;
            }
            case 0: {
                final BaseProgressIndicator baseProgressIndicator2 = (BaseProgressIndicator)view;
                baseProgressIndicator2.setIndeterminate(false);
                baseProgressIndicator2.c(baseProgressIndicator2.b);
                break;
            }
            default: {
                final ColorStateList o = ((MaterialCheckBox)view).o;
                if (o != null) {
                    drawable.setTintList(o);
                    return;
                }
                break;
            }
        }
    }

    public final void onDrawable(final Drawable drawable) {
    }
}
