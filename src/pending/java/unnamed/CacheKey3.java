/*
 * Immutable key that pairs a ConfigSource3 with an enabled flag. Two keys are equal only when both
 * fields match, and the hash depends on both fields.
 */
package unnamed;

public final class CacheKey3 {

    public final ConfigSource3 config;
    public final boolean enabled;

    public CacheKey3(ConfigSource3 config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CacheKey3) {
            CacheKey3 cacheKey = (CacheKey3) obj;
            if (cacheKey.config.equals(this.config) && cacheKey.enabled == this.enabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Scrambles the config hash with 1000003 and then XORs in the flag's hash. Boolean hashes
        // differ for true and false, so keys that differ only in the flag also hash differently.
        return ((this.config.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.enabled).hashCode();
    }
}
