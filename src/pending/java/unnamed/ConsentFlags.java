/*
 * At class load, registers two boolean measurement flags and one long flag against the flag
 * content URI. Both booleans default to true, and only the long flag, defaulting to 203600, is
 * kept.
 */
package unnamed;

import android.net.Uri;

public final class ConsentFlags {
    public static final FlagValue consentConfig;

    static {
        Uri flagUri = FlagUris.contentUri();
        AppCameraPolicy builder = new AppCameraPolicy(flagUri, true, true);
        builder.createBoolValue("measurement.client.3p_consent_state_v1", true);
        builder.createBoolValue("measurement.service.consent_state_v1_W36", true);
        consentConfig = builder.createLongValue(203600L, "measurement.service.storage_consent_support_version");
    }

}
