/*
 * Passes the given Map unchanged to the dramerex.vh1 constructor and adds nothing.
 */
package unnamed;

import java.util.Map;

public final class MapWrapper extends dramerex.vh1 {
    public MapWrapper(Map map) {
        super(map);
    }
}
