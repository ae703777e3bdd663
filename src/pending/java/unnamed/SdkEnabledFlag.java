/*
 * Supplies the flag name string that this ConfigFlag is identified by. The static instance field
 * is left for callers to fill.
 */
package unnamed;

public final class SdkEnabledFlag extends ConfigFlag {
    public static SdkEnabledFlag instance;

    @Override
    public final String getFlagName() {
        return "com.google.firebase.perf.SdkEnabled";
    }
}
