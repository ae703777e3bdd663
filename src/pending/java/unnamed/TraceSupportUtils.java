/*
 * Two small unrelated helpers: a counter call gated on API level 29, and a lookup of the layout
 * weight in a measurable's parent data, with 0 as the default.
 */
package unnamed;

import android.os.Build;

public abstract class TraceSupportUtils {
    public static final void beginTrace(long j, String str) {
        // Below API 29 the call is skipped without notice.
        if (Build.VERSION.SDK_INT >= 29) {
            ImageWriterFactory.setCounter(j, str);
        }
    }

    public static final WeightData asPayload(Measurable measurable) {
        Object obj = measurable.getParentData();
        // Parent data of any other type, or null, yields null, which valueOrZero turns into 0.
        if (obj instanceof WeightData) {
            return (WeightData) obj;
        }
        return null;
    }

    public static final float valueOrZero(WeightData mWidthState) {
        if (mWidthState != null) {
            return mWidthState.weight;
        }
        return 0.0f;
    }
}
