/*
 * Listens to the fragment's new-moments query. On a change, it sets the person shown on the moment
 * entry. On a count change, it posts an unread flag for the discover tab.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import com.zenrimex.cyvabex.event.MomentsUnreadEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;

import io.realm.RealmResults;

import unnamed.DiscoverItem;
import unnamed.ResultsCallback;

public final class MomentLogCallback extends ResultsCallback {
    public final TabDiscoverSupportFragment fragment;

    public MomentLogCallback(TabDiscoverSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(RealmResults results) {
        int defaultIndex = TabDiscoverSupportFragment.defaultIndex;
        TabDiscoverSupportFragment fragment = this.fragment;
        // Callbacks are registered only when moments are enabled, and in that case buildMenuItems
        // always adds a type-1 entry.
        int index = fragment.getDiscoverAdapter().findMomentEntryIndex();
        Object item = fragment.getDiscoverAdapter().getItem(index);
        DiscoverItem discoverItem = (DiscoverItem) item;
        // Realm's first with a default gives null for an empty result. Then person becomes null
        // and convert hides the avatar.
        MomentLog log = (MomentLog) results.first(null);
        // A log with a server friend uses that friend's data; otherwise a person is built from the
        // log's uid and name alone.
        discoverItem.person = log != null
                ? log.getServerFriend() != null ? Person.fromServerFriend(log.getServerFriend()) : Person.create(null, log.getUid(), log.getName())
                : null;
        fragment.getDiscoverAdapter().notifyItemChanged(index);
    }

    @Override
    public final void onCountChanged(int i, boolean z) {
        // MomentBadgeEvent(hasNew) as the program names it: MomentsUnreadEvent, type 4 the discover tab.
        RxBus.getInstance().post(new MomentsUnreadEvent(4, i > 0));
    }
}
