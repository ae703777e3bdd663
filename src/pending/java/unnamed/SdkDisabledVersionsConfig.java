/*
 * ConfigBase subclass that reports a fixed Firebase Performance class name as its
 * disabled-versions class.
 */
package unnamed;

public final class SdkDisabledVersionsConfig extends ConfigBase {
    public static SdkDisabledVersionsConfig INSTANCE;

    @Override
    public final String getDisabledVersionsClassName() {
        return "com.google.firebase.perf.SdkDisabledVersions";
    }

}
