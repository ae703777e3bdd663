/*
 * A List that also exposes its underlying items, typed only as Object.
 */
package unnamed;

import java.util.List;

public interface TaggedList extends List {
    Object getRawItems();

}
