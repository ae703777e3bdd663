/*
 * Two shared schedulers, created once when the class loads, from arguments 1 and 0.
 */
package unnamed;

public final class DispatcherConstants {
    public static final DispatcherScheduler PRIMARY_SCHEDULER = new DispatcherScheduler(1);

    public static final DispatcherScheduler SECONDARY_SCHEDULER = new DispatcherScheduler(0);
}
