/*
 * Builds a static table at class load that maps each LogLevel ordinal to a case number from 1 to
 * 5. Any ordinal with no assignment keeps the default 0.
 */
package unnamed;

public abstract class LogLevelMapping {
    public static final int[] $SwitchMap$unnamed$LogLevel = new int[LogLevel.values().length];

    static {
        try {
            // Each assignment has its own try, so a LogLevel constant missing at run time
            // (NoSuchFieldError) leaves only that slot at 0 and class initialisation still
            // completes.
            $SwitchMap$unnamed$LogLevel[LogLevel.LevelDebug.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.LevelWarning.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.LevelError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.LevelNone.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LogLevel[LogLevel.LevelInfo.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }

}
