package com.zenrimex.cyvabex.video;

import android.util.SparseArray;

/**
 * Body lost; written from its sites (JTGSYVideoView.onAttachedToWindow/onDetachedFromWindow): the
 * attached player views, keyed by their view id; a view is registered on attach and removed on detach.
 */
public final class ViewCallbackRegistry {
    public static final ViewCallbackRegistry INSTANCE = new ViewCallbackRegistry();

    /**
     * SparseArray isn't thread-safe. Attach and detach run on the main thread.
     */
    private final SparseArray<JTGSYVideoView> views = new SparseArray<>();

    public void register(int viewId, JTGSYVideoView view) {
        // A view already registered under the same id is replaced.
        views.put(viewId, view);
    }

    public void unregister(int viewId) {
        // Removing an id that isn't registered does nothing.
        views.remove(viewId);
    }
}
