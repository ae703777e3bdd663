/*
 * A random-access list type whose at(int) returns another such list.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList3 extends List, RandomAccess {
    IndexedList3 at(int i);
}
