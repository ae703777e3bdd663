/*
 * A params type that hands the given map straight to dramerex.MapParams.
 */
package unnamed;

import java.util.Map;

public final class MapBackedParams extends dramerex.MapParams {
    public MapBackedParams(Map map) {
        super(map);
    }
}
