/*
 * Keeps the group list's empty view in step with its data: it extends RealmAdapterListener for the
 * list adapter and, whenever its count-change hook runs, asks GroupListSupportFragment to re-check
 * which empty view to show.
 */
package com.zenrimex.cyvabex.ui.group;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;

public final class GroupListChangeListener extends RealmAdapterListener<ServerGroup> {
    public final GroupListSupportFragment fragment;

    public GroupListChangeListener(GroupListSupportFragment fragment, GroupListSupportFragment.GroupListAdapter adapter) {
        super(adapter, 1);
        this.fragment = fragment;
    }

    @Override
    public final void onDataCountChanged(int ignoreCount, boolean isRemoving) {
        // Both arguments are ignored, because updateEmptyView reads the adapter's current data and
        // search state itself.
        fragment.updateEmptyView();
    }
}
