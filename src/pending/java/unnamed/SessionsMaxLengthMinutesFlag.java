/*
 * Config flag naming the manifest metadata key and the remote-config key that hold a maximum
 * session length in minutes.
 */
package unnamed;

public final class SessionsMaxLengthMinutesFlag extends ConfigFlag {
    public static SessionsMaxLengthMinutesFlag INSTANCE;

    public SessionsMaxLengthMinutesFlag() {
    }

    @Override
    public final String metadataKey() {
        return "com.google.firebase.perf.SessionsMaxDurationMinutes";
    }

    @Override
    public final String remoteConfigKey() {
        return "sessions_max_length_minutes";
    }
}
