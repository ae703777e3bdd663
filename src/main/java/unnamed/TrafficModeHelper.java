package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.profile.ProfileManager;

/**
 * The call traffic mode chosen for Wi-Fi and for the cellular network (TrafficModeNavFragment's
 * indexes: 0 super high, 1 high, 2 medium, 3 low), kept in the profile as "wifiTrafficMode" and
 * "cellularTrafficMode" (TrafficModeNavFragment and the web page's hdPlus actions write them).
 * Exists in no form: written from its callers. Nothing shows the defaults: high on
 * Wi-Fi, medium on the cellular network.
 */
public final class TrafficModeHelper {

    private TrafficModeHelper() {
    }

    public static int getWifiTrafficMode(Context context) {
        return readMode("wifiTrafficMode", getDefaultMode(context, true));
    }

    public static int getCellularTrafficMode(Context context) {
        return readMode("cellularTrafficMode", getDefaultMode(context, false));
    }

    /** The mode a network has while the user chose none (or turned HD plus off). */
    public static int getDefaultMode(Context context, boolean wifi) {
        // context is not read; only the network kind decides the default.
        return wifi ? 1 : 2;
    }

    /** Whether AV1 leads the engine's video codecs (TrafficModeNavFragment, VideoFormatsNavFragment). */
    public static volatile boolean av1Enabled;

    /**
     * Body lost; written from its sites (TrafficModeNavFragment and VideoFormatsNavFragment hand in
     * whether AV1 now holds priority 0): the state is kept.
     */
    public static void setAv1Enabled(boolean enabled) {
        // The field is volatile, so a write made on one thread is seen by readers on other
        // threads.
        av1Enabled = enabled;
    }

    private static int readMode(String key, int defaultMode) {
        // optString gives "" for a missing key, which fails parseInt and yields the default.
        String value = ProfileManager.getInstance().json.optString(key);
        try {
            int mode = Integer.parseInt(value);
            // Stored values outside 0..3 also fall back to the default, for example "5" or "-1".
            return mode >= 0 && mode <= 3 ? mode : defaultMode;
        } catch (NumberFormatException e) {
            return defaultMode;
        }
    }
}
