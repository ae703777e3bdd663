/*
 * Factory for ObjectPool: create returns a new pool on each call, while EMPTY is one shared pool
 * built with 0.
 */
package unnamed;

public abstract class Pools {
    public static final ObjectPool create() {
        return new ObjectPool();
    }

    public static final ObjectPool EMPTY = new ObjectPool(0);
}
