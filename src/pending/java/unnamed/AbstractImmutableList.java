package unnamed;

import java.util.RandomAccess;

/** Base for lists with random access. */
public abstract class AbstractImmutableList extends AbstractCollection2 implements RandomAccess, Marker {

}
