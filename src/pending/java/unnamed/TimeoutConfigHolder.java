/*
 * Timeout interface with timeoutMillis and newSession. Initializing it builds a default
 * TimeoutConfig from 6000 and 0, and sets started after constructing a TimeoutWatchdog and a
 * TimeoutDecorator with 6000.
 */
package unnamed;

public interface TimeoutConfigHolder {
    public static final TimeoutConfig defaultConfig = createDefaultConfig();
    public static final boolean started = initialize();

    static TimeoutConfig createDefaultConfig() {
        int i = TimeoutDefaults.marker;
        return new TimeoutConfig(6000L, 0);
    }

    static boolean initialize() {
        TimeoutWatchdog watchdog = new TimeoutWatchdog(6000L);
        new TimeoutDecorator(6000L, watchdog);
        return true;
    }

    long timeoutMillis();

    TimeoutSession newSession(RetryBackoffPolicy retryBackoffPolicy);
}
