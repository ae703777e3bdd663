/*
 * Builds a FontEngine from a new CallLogSyncHelper and a FontWeightAdjuster. The adjustment is
 * read from FontWeightHelper on API 31 and later and is 0 before that.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class EngineFactory {
    public static final FontEngine createEngine(Context context) {
        CallLogSyncHelper syncHelper = new CallLogSyncHelper();
        context.getApplicationContext();

        int adjustment = 0;
        if (Build.VERSION.SDK_INT >= 31) {
            adjustment = FontWeightHelper.INSTANCE.getFontWeightAdjustment(context);
        }

        FontWeightAdjuster engineState = new FontWeightAdjuster(adjustment);
        return new FontEngine(syncHelper, engineState);
    }

    /**
     * Computes val1 + val2 - val3 + val4. For example, 5, 3, 2 and 1 give 7, and int overflow
     * wraps.
     */
    public static int sumWithOffset(int val1, int val2, int val3, int val4) {
        int difference = (val2 + val1) - val3;
        return difference + val4;
    }
}
