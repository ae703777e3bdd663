package com.zenrimex.cyvabex.ui.group;

import unnamed.ListChangeListener;

/**
 * Keeps the group list's empty view in step with data changes on top of the base list updates.
 */
public final class GroupListChangeListener extends ListChangeListener {
    public final GroupListSupportFragment fragment;

    public GroupListChangeListener(GroupListSupportFragment fragment, GroupListSupportFragment.GroupListAdapter adapter) {
        super(adapter, 1, 4);
        this.fragment = fragment;
    }

    @Override
    public final void onListChanged(int ignoreCount, boolean isRemoving) {
        fragment.updateEmptyView();
    }
}
