package com.zenrimex.cyvabex.ui.addfriend;

import androidx.annotation.NonNull;

import unnamed.ListDataObserver;

public final class ContactResultsListener extends ListDataObserver {

    public ContactResultsListener(@NonNull FindContactsSupportFragment.FindContactResultAdapter adapter, @NonNull FindContactsSupportFragment fragment) {
        super(adapter, 0, 6);
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged(int position, boolean empty) {
        if (position == 0 && fragment.query.length() == 0) {
            fragment.updateEmptyView();
        }
    }

    public final FindContactsSupportFragment fragment;

}
