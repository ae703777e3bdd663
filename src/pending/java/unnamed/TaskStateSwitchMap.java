/*
 * Maps DownloadState ordinals to codes: FAILED 1, CANCELED 2, WAITING_FOR_WIFI 3,
 * REQUIRES_USER_CONFIRMATION 4. Every other state stays 0. Each store is guarded, so a constant
 * missing at run time is skipped instead of failing class initialization.
 */
package unnamed;

public abstract class TaskStateSwitchMap {

    public static final int[] sDownloadStateSwitchMap;

    static {
        int[] stateMap = new int[DownloadState.values().length];
        try {
            stateMap[DownloadState.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[DownloadState.CANCELED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            stateMap[DownloadState.WAITING_FOR_WIFI.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            stateMap[DownloadState.REQUIRES_USER_CONFIRMATION.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        sDownloadStateSwitchMap = stateMap;
    }
}
