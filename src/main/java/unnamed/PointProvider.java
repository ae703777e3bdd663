/*
 * Maps an integer position to a PointF.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    PointF getPointAt(int position);
}
