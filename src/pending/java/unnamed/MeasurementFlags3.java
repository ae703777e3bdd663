/*
 * Defines two boolean flags, both defaulting to false, and registers a long value with 0 for the
 * experiment id, all through a policy built on the flag content URI with both of its boolean
 * options set.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags3
{
    public static final FlagValue clientDevFlag;
    public static final FlagValue serviceFlag;

    static
    {
        Uri localUri = FlagUris.contentUri();
        AppCameraPolicy localAppCameraPolicy = new AppCameraPolicy(localUri, true, true);
        clientDevFlag = localAppCameraPolicy.createBoolValue("measurement.set_default_event_parameters_propagate_clear.client.dev", false);
        serviceFlag = localAppCameraPolicy.createBoolValue("measurement.set_default_event_parameters_propagate_clear.service", false);
        localAppCameraPolicy.createLongValue(0L, "measurement.id.set_default_event_parameters_propagate_clear.experiment_id");
    }
}
