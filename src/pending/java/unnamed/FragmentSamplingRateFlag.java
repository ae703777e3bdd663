/*
 * Config flag naming a Firebase Performance class and the remote key
 * "fragment_sampling_percentage"; the static instance is not assigned in this class.
 */
package unnamed;

public final class FragmentSamplingRateFlag
        extends ConfigFlag {
    public static FragmentSamplingRateFlag instance;

    @Override
    public final String getClassName() {
        return "com.google.firebase.perf.FragmentSamplingRate";
    }

    @Override
    public final String getKey() {
        return "fragment_sampling_percentage";
    }
}
