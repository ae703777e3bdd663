package unnamed

import java.util.Collections
import java.util.LinkedHashMap

object ConfigSnapshotCache {
    val cache: MutableMap<ConfigConditionCacheKey, Any?> =
        Collections.synchronizedMap(LinkedHashMap())

    /**
     * Despite the name, only an empty cache returns. Any entry throws, a null value through !! and
     * otherwise through fail().
     */
    suspend fun deepCopyMap(): LinkedHashMap<ConfigConditionCacheKey, Any?> {
        val countMap: LinkedHashMap<ConfigConditionCacheKey, Any?> =
            LinkedHashMap(Lists.mapCapacity(cache.size))
        // Only an empty cache yields a map; the first entry ends in fail().
        for ((_, value1) in cache) {
            value1!!
            CoroutineStateErrors.fail()
        }
        return countMap
    }
}
