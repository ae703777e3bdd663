/*
 * Creates flag values when the class loads, from one AppCameraPolicy built on the FlagUris URI;
 * only the client telemetry flag, which defaults to false, is kept.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 {
    public static final FlagValue telemetryFlag;
    static {
        Uri uri = FlagUris.getUri();
        AppCameraPolicy factory = new AppCameraPolicy(uri, true, true);
        factory.createBoolValue("measurement.gmscore_feature_tracking", true);
        telemetryFlag = factory.createBoolValue("measurement.gmscore_client_telemetry", false);
    }
}
