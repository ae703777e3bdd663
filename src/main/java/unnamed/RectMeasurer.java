/*
 * Callback contract that reduces a RectF to one float; implementations decide what is measured.
 */
package unnamed;

import android.graphics.RectF;

public interface RectMeasurer {
    public float measure(RectF rectF);
}
