/*
 * Defines one boolean flag with default false, created once at class initialisation from the URI
 * that FlagUris supplies.
 */
package unnamed;

import android.net.Uri;

public final class ConflictingApiFlags {
    public static final FlagValue CONFLICTING_API_FLAG;

    static {
        Uri uri = FlagUris.getUri();
        CONFLICTING_API_FLAG = new AppCameraPolicy(uri, true, true).createBoolValue("measurement.remove_conflicting_first_party_apis.dev", false);
    }
}
