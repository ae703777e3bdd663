/*
 * Mutable drawing state for an indicator: bounds, visibility, a reusable clip path, an icon and a
 * drawable index that starts at -1.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.drawable.Drawable;

public final class IndicatorDrawState {
    public float bottom;
    public int drawableIndex = -1;
    public float left;
    public float right;
    public float top;
    public boolean visible;
    public final Path clipPath = new Path();
    public Drawable icon;
}
