/*
 * A raw List that also exposes its items as an untyped Object.
 */
package unnamed;

import java.util.List;

public interface TypedList extends List {
    Object getItems();
}
