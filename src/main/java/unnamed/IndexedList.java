/*
 * List contract with the RandomAccess marker, plus a method yielding another IndexedList from a
 * starting index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList subListFrom(int since);
}
