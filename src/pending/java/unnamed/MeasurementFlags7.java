/*
 * Declares one static boolean flag value, built at class load from the flag content URI and the
 * key string.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags7 {
    public static final FlagValue FIX_STOP_BUNDLING;

    static {
        Uri uri = FlagUris.contentUri();
        FIX_STOP_BUNDLING = new AppCameraPolicy(uri, true, true).createBoolValue("measurement.service.fix_stop_bundling_bug", false);
    }
}
