/*
 * Selects the RectProvider implementation for the running Android version; the log tag is the
 * simple name of RectProvider.
 */
package unnamed;

import android.os.Build;

public final class PlatformSupport {

    public static final PlatformSupport INSTANCE = new PlatformSupport();
    public static final String TAG = RectProvider.class.getSimpleName();

    public static RectProvider forCurrentSdk() {
        // The checks run from the newest level down, R (30), Q (29), P (28) and N (24), because
        // each one uses >=; in any other order a lower check would also catch newer devices.
        // Versions below N get the final fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Api30Platform.INSTANCE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return AppHelpers.guestSentinel;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return PlatformHelper.VARIANT_1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return MultiRoleHelper2.ONE;
        } else {
            return DebugLogger.INSTANCE;
        }
    }

}
