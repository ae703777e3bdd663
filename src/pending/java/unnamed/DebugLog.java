/*
 * Forwards debug and info text to AudioRouteManager.logMessage at the matching level, but only
 * once LogConfig.instance is set. Before that, messages are dropped.
 */
package unnamed;

public abstract class DebugLog {
    public static final DoodleStateHolder logger = new DoodleStateHolder(2, false);

    public static void debug(String str) {
        LogConfig logConfig = LogConfig.instance;
        if (logConfig != null) {
            AudioRouteManager.logMessage(LogLevel2.DEBUG, str, null);
        }
    }

    public static void info(String str) {
        LogConfig logConfig = LogConfig.instance;
        if (logConfig != null) {
            AudioRouteManager.logMessage(LogLevel2.INFO, str, null);
        }
    }
}
