/*
 * A List that can also hand out a snapshot of itself.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List {
    Object snapshot();
}
