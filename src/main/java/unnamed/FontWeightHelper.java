/*
 * Singleton that reads the font weight adjustment from the resources configuration of a given
 * context.
 */
package unnamed;

import android.content.Context;

public final class FontWeightHelper {

    public static final FontWeightHelper INSTANCE = new FontWeightHelper();

    public final int getFontWeightAdjustment(Context context) {
        // The Configuration field read here exists only from API level 31.
        return context.getResources().getConfiguration().fontWeightAdjustment;
    }
}
