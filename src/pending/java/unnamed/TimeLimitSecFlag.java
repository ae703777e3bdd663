/*
 * Config flag whose key is the Firebase performance TimeLimitSec setting.
 */
package unnamed;

public final class TimeLimitSecFlag extends ConfigFlag {
    public static TimeLimitSecFlag instance;

    @Override // unnamed.ConfigFlag
    public final String key() {
        return "com.google.firebase.perf.TimeLimitSec";
    }
}
