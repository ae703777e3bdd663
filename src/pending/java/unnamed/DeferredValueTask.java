/*
 * Produces a deferred result for a string key. Kind 0 copies the key's value from
 * ConfigReader.source into AppPrefs, writing only when it differs, and returns null; any other
 * kind returns a new ConfigEntry for the key with its other two fields null.
 */
package unnamed;

import android.text.TextUtils;

public final class DeferredValueTask implements ValueProducer {

    public final int kind;

    public final String key;

    public DeferredValueTask(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String key = this.key;
        switch (kind) {
            case 0:
                String value = ((DebugLogger) ConfigReader.source).valueFor(key);
                if (!TextUtils.equals(AppPrefs.getString(key), value)) {
                    AppPrefs.putString(key, value);
                }

                return null;
            default:
                return new ConfigEntry(key, null, null);
        }
    }
}
