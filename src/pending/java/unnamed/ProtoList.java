/*
 * A random-access List that can return a mutable copy sized to a given capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {
	ProtoList mutableCopyWithCapacity(int i);
}
