/*
 * A random-access List that can produce a mutable copy with a requested capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableProtoList extends List, RandomAccess {
    public ImmutableProtoList mutableCopyWithCapacity(int capacity);
}
