/*
 * Tracks one lifecycle observer per key so callers can tie work to a LifecycleOwner. add attaches
 * an observer that, on destroy, drops its own entry and then runs the caller's callback, while
 * remove and clear detach observers early. Each map value pairs the Lifecycle with its observer,
 * so detaching needs no other lookup.
 */
package org.cyvabex.inapppurchase;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import androidx.lifecycle.DefaultLifecycleObserver;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;

public final class IAPLifecycleObserverRegistry<K> {
    /**
     * Insertion-ordered, so clear detaches observers in the order they were added.
     */
    private final Map<K, Pair> observerMap = new LinkedHashMap<>();

    /**
     * Static entry point that just runs clear on the given registry.
     */
    public static void runClear(IAPLifecycleObserverRegistry registry) {
        clearOnMainThread(registry);
    }

    private static final void clearOnMainThread(IAPLifecycleObserverRegistry registry) {
        registry.clear();
    }

    public final void add(final K key, LifecycleOwner lifecycleOwner, final Function0 onDestroyed) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                // The entry is removed before the callback runs, so the callback sees the key
                // already gone.
                IAPLifecycleObserverRegistry.this.remove(key);
                onDestroyed.invoke();
            }

            @Override
            public void onPause(LifecycleOwner owner) {
            }

            @Override
            public void onResume(LifecycleOwner owner) {
            }

            @Override
            public void onStart(LifecycleOwner owner) {
            }

            @Override
            public void onStop(LifecycleOwner owner) {
            }
        };
        this.observerMap.put(key, new Pair(lifecycle, lifecycleObserver));
        lifecycle.addObserver(lifecycleObserver);
    }

    public final void clear() {
        // Observers are removed on the main thread only.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // Off the main thread this reposts itself and returns at once, so entries stay
            // registered until the main looper runs the retry.
            new Handler(Looper.getMainLooper()).post(this::clear);
            return;
        }
        for (Pair pair : this.observerMap.values()) {
            ((Lifecycle) pair.getFirst()).removeObserver((DefaultLifecycleObserver) pair.getSecond());
        }
        this.observerMap.clear();
    }

    /**
     * Removing a key that is absent does nothing.
     */
    public final void remove(K key) {
        Pair pair = this.observerMap.remove(key);
        if (pair != null) {
            ((Lifecycle) pair.getFirst()).removeObserver((DefaultLifecycleObserver) pair.getSecond());
        }
    }
}
