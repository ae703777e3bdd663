/*
 * Builds ProviderResults for each given key at construction and keeps only those that have
 * entries. Non-concrete keys asked for later get results built on demand when they match a kept
 * key, and the outcome is memoised in cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

// Holds providers for known keys; other keys are resolved lazily and cached.
public final class ProviderCache {
    public final ProviderConfig config;

    public final int level;

    public final LinkedHashMap resultsByKey;

    public final LinkedHashMap cache;

    public final Set keys;

    /**
     * Shared instance built over an empty key set, so its resultsByKey and keys start empty.
     */
    public static final ProviderCache EMPTY = new ProviderCache(ProviderConfig.DEFAULT, 1, EmptyKeySet.INSTANCE);

    public ProviderCache(ProviderConfig providerConfig, int i, Set set) {
        this.config = providerConfig;
        this.level = i;
        this.resultsByKey = new LinkedHashMap();
        this.cache = new LinkedHashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ProviderKey providerKey = (ProviderKey) it.next();
            ProviderSource providerSource = new ProviderSource(this.config, providerKey);
            ProviderResults providerResults = new ProviderResults(providerSource, this.level);
            Set keySet = providerResults.entries.keySet();
            // A key whose results hold no entries is dropped, so providerFor returns null for it.
            if (!new ArrayList(keySet).isEmpty()) {
                this.resultsByKey.put(providerKey, providerResults);
            }
        }
        // keys is the live key-set view of resultsByKey, not a copy.
        this.keys = this.resultsByKey.keySet();
    }

    public final ProviderResults providerFor(ProviderKey key) {
        // Concrete keys are answered straight from resultsByKey and are never built or cached
        // here.
        if (key.isConcrete()) {
            return (ProviderResults) this.resultsByKey.get(key);
        }
        Object obj = this.cache.get(key);
        if (obj == null) {
            Set set = this.resultsByKey.keySet();
            if (KeyMatcher.matchesAny(key, set)) {
                ProviderSource providerSource = new ProviderSource(this.config, key);
                obj = new ProviderResults(providerSource, this.level);
            } else {
                obj = null;
            }
            // The outcome is stored under the key, null included.
            this.cache.put(key, obj);
        }
        return (ProviderResults) obj;
    }
}
