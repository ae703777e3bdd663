/*
 * Listens to the fragment's interaction query. It posts the count for the discover tab and stores
 * it on the moment entry, whose badge is then redrawn.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import com.zenrimex.cyvabex.rx.RxBus;
import unnamed.DiscoverItem;
import unnamed.ResultsCallback;
import unnamed.UnreadCountEvent;

public final class UnreadCountCallback extends ResultsCallback {
    public final TabDiscoverSupportFragment fragment;

    public UnreadCountCallback(TabDiscoverSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCountChanged(int i, boolean z) {
        RxBus.getInstance().post(new UnreadCountEvent(4, i));
        TabDiscoverSupportFragment fragment = this.fragment;
        // Registered only when moments are enabled, in which case the list always has a type-1
        // entry.
        int index = fragment.getDiscoverAdapter().findMomentEntryIndex();
        Object item = fragment.getDiscoverAdapter().getItem(index);
        ((DiscoverItem) item).unreadCount = i;
        fragment.getDiscoverAdapter().notifyItemChanged(index);
    }
}
