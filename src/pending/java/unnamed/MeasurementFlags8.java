/*
 * Holds one boolean flag, default false, created once at class load against the content URI from
 * FlagUris.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags8 {
    public static final FlagValue UPDATE_WITH_ANALYTICS_FIX;

    static {
        Uri uri = FlagUris.contentUri();
        UPDATE_WITH_ANALYTICS_FIX = new AppCameraPolicy(uri, true, true).createBoolValue("measurement.collection.service.update_with_analytics_fix", false);
    }
}
