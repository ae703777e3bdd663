package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.zenrimex.cyvabex.utils.GoogleApi;

/**
 * Whether Google Play services can be used by this app (Firebase push needs them), with the
 * application context.
 */
public final class LiveLocationSwitch {

    private LiveLocationSwitch() {
    }

    public static boolean isAvailable() {
        // Only SUCCESS counts. Every other code, including SERVICE_VERSION_UPDATE_REQUIRED, means
        // unavailable.
        return getAvailableCode() == ConnectionResult.SUCCESS;
    }

    /** The same check under the name the location, discover and sign-in code call it by. */
    public static boolean isEnabled() {
        // This gives the same answer as isAvailable.
        return isAvailable();
    }

    /** ConnectionResult's code: SUCCESS, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, ... */
    public static int getAvailableCode() {
        return GoogleApi.getAvailableCode(ActivityThreadHelper.getApplication());
    }
}
