/*
 * Layout params that carry an index and an offset for each child.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ItemLayoutParams extends BaseLayoutParams {
    public int index;

    public int offset;


    public ItemLayoutParams( Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ItemLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ItemLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    /**
     * Only this constructor sets index to -1. The other constructors leave both index and offset
     * at Java's default of 0.
     */
    public ItemLayoutParams(int width, int height) {
        super(width, height);
        this.index = -1;
        this.offset = 0;
    }
}
