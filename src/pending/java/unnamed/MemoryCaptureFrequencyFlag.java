/*
 * Config flag that names the two keys used to read the foreground session memory capture interval
 * in milliseconds: a metadata key and a remote config key.
 */
package unnamed;

public final class MemoryCaptureFrequencyFlag extends PerfConfigFlag {
    public static MemoryCaptureFrequencyFlag instance;

    @Override
    public final String getMetadataKey() {
        return "com.google.firebase.perf.SessionsMemoryCaptureFrequencyForegroundMs";
    }

    @Override
    public final String getRemoteConfigKey() {
        return "sessions_memory_capture_frequency_fg_ms";
    }
}
