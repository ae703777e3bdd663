/*
 * Builds a lookup array indexed by ImageView.ScaleType ordinal, where CENTER_INSIDE maps to 1 and
 * every other scale type stays 0, for switch dispatch.
 */
package unnamed;

import android.widget.ImageView;

public abstract class ScaleTypeMap {
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] iArr = new int[ImageView.ScaleType.values().length];
        try {
            iArr[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$android$widget$ImageView$ScaleType = iArr;
    }
}
