/*
 * Perf config flag that reports a fixed trigger name; INSTANCE stays null unless assigned
 * elsewhere.
 */
package unnamed;

public final class NetworkEventCountTrigger extends PerfConfigFlag {
    public static NetworkEventCountTrigger INSTANCE;

    @Override
    public final String getTriggerName() {
        return "com.google.firebase.perf.NetworkEventCountBackground";
    }
}
