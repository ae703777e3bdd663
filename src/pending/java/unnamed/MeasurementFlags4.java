/*
 * Registers measurement flags under the content URI: a backfill boolean that defaults to false,
 * kept in backfillSessionIdsFlag, and a long flag defaulting to 0 whose handle is dropped.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags4 {

    public static final FlagValue backfillSessionIdsFlag;

    static {
        Uri uri = FlagUris.getContentUri();
        AppCameraPolicy builder = new AppCameraPolicy(uri, true, true);
        backfillSessionIdsFlag =
                builder.booleanFlag("measurement.backfill_session_ids.service", false);
        builder.longFlag(0L, "measurement.id.backfill_session_ids.service");
    }
}
