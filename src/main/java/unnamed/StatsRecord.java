/*
 * Mutable holder of five public ints and a Serializable payload, with no behaviour of its own.
 */
package unnamed;

import java.io.Serializable;

public final class StatsRecord {
    public int offset;
    public int size;
    public int flags;
    public int version;
    public int generation;
    public Serializable payload;
}
