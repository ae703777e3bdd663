package com.zenrimex.cyvabex;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

/**
 * Keeps the objects put back weakly, for reuse: get() hands out one that is still alive, else null.
 */
public class SimpleWeakObjectPool<T> {

    private final ArrayDeque<WeakReference<T>> pool = new ArrayDeque<>();

    /**
     * Collected entries are dropped as they come up, so one get() may empty the pool and still
     * return null.
     */
    public T get() {
        while (!pool.isEmpty()) {
            T object = pool.pop().get();
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    public void put(T object) {
        // The deque is used as a stack, so the last object put is the first one tried.
        pool.push(new WeakReference<>(object));
    }
}
