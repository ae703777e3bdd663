/*
 * Holds an immutable index together with an enabled flag, both set at construction.
 */
package unnamed;

public final class IndexedFlag {
    public final int index;
    public final boolean enabled;

    public IndexedFlag(int marker, int index, boolean enabled) {
       this.index = index;
       this.enabled = enabled;
    }
}
