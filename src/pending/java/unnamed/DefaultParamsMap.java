/*
 * Passes the given map unchanged to the dramerex.vh1 superclass constructor.
 */
package unnamed;

import java.util.Map;

public final class DefaultParamsMap extends dramerex.vh1 {
    public DefaultParamsMap(Map map) {
        super(map);
    }
}
