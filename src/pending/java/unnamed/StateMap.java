/*
 * StateBase subclass holding its entries in an insertion-ordered LinkedHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class StateMap extends StateBase {
    public final LinkedHashMap entries = new LinkedHashMap();
}
