/*
 * Reads and writes one float property of an Android View chosen by propertyId: 0 alpha, 1 and 2
 * translation X and Y, 3 and 4 scale X and Y, 5 rotation, 6 rotation X, and any other id rotation
 * Y.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends FloatAccessor {
    public final int propertyId;

    public ViewProperty(int i) {
        this.propertyId = i;
    }

    @Override // unnamed.FloatAccessor
    public final float getValue(Object obj) {
        // Any id outside 0 to 6, negative ones included, falls to rotation Y; e.g. propertyId 9
        // reads getRotationY.
        switch (this.propertyId) {
            case 0:
                // The argument is cast to View, so any other object type throws
                // ClassCastException.
                return ((View) obj).getAlpha();
            case 1:
                return ((View) obj).getTranslationX();
            case 2:
                return ((View) obj).getTranslationY();
            case 3:
                return ((View) obj).getScaleX();
            case 4:
                return ((View) obj).getScaleY();
            case 5:
                return ((View) obj).getRotation();
            case 6:
                return ((View) obj).getRotationX();
            default:
                return ((View) obj).getRotationY();
        }
    }

    @Override // unnamed.FloatAccessor
    public final void setValue(Object obj, float f) {
        // Uses the same id mapping as getValue, so a getter and a setter with one id always touch
        // the same property.
        switch (this.propertyId) {
            case 0:
                ((View) obj).setAlpha(f);
                return;
            case 1:
                ((View) obj).setTranslationX(f);
                return;
            case 2:
                ((View) obj).setTranslationY(f);
                return;
            case 3:
                ((View) obj).setScaleX(f);
                return;
            case 4:
                ((View) obj).setScaleY(f);
                return;
            case 5:
                ((View) obj).setRotation(f);
                return;
            case 6:
                ((View) obj).setRotationX(f);
                return;
            default:
                ((View) obj).setRotationY(f);
                return;
        }
    }
}
