/*
 * A List that also marks random access, adding copyFrom, which takes a size and returns another
 * FixedList.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface FixedList extends List, RandomAccess {
   FixedList copyFrom(int size);
}
