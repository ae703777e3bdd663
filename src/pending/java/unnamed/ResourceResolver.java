/*
 * Looks up an EventBus3 from a string key and a map.
 */
package unnamed;

import java.util.Map;

public interface ResourceResolver {
    EventBus3 get(String str, Map map);
}
