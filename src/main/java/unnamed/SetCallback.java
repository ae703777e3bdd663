/*
 * Declares a single-method callback that receives a raw, untyped Set of items.
 */
package unnamed;

import java.util.Set;

public interface SetCallback {
    void onItems(Set items);
}
