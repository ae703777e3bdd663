/*
 * Holds a single raw LinkedHashMap, whose entries keep their insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();
}
