/*
 * Interface exposing a raw item list, a BaseAdapter2 handle and a readiness flag.
 */
package unnamed;

import java.util.List;

public interface ContentSource {
    List getItems();
    BaseAdapter2 getHandle();
    boolean isReady();
}
