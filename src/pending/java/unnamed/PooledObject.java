/*
 * Keeps a static pool of 20 reusable entries; obtain takes a pooled one or allocates a new one.
 */
package unnamed;

public final class PooledObject {

    public static final ObjectPool<PooledObject> POOL = new ObjectPool<>(20);

    public EntryInfo prev;
    public EntryInfo next;
    public int index;

    /**
     * Falls back to a new instance when acquire returns null.
     */
    public static PooledObject obtain() {
        PooledObject obj = POOL.acquire();
        return obj == null ? new PooledObject() : obj;
    }
}
