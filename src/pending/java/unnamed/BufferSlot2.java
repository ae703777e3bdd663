/*
 * Pairs a mutable int index with the RealmObjectUtil that owns it.
 */
package unnamed;

public final class BufferSlot2 {
    public int index;
    public final RealmObjectUtil owner;

    public BufferSlot2(int i, RealmObjectUtil realmObjectUtil) {
        this.index = i;
        this.owner = realmObjectUtil;
    }
}
