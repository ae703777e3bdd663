/*
 * Stores an ad under its unit id, with the millisecond expiration converted to nanoseconds.
 * Putting an id that is already present replaces its entry.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class AdCacheUtils {

    public static void putAdEntry(LinkedHashMap map, String adUnitId, AdapterVersionData versionData, dramerex.qa ad, long expirationTime) {
        long expirationTimeNanos = DurationUtils.toDurationNanos(expirationTime, TimeUnitKind.MILLISECONDS);

        map.put(adUnitId, new dramerex.ga(ad, versionData, expirationTimeNanos));
    }
}
