/*
 * Relays result-count changes of the contact list's Realm results to FindContactsSupportFragment,
 * which owns the adapter and the query being shown.
 */
package com.zenrimex.cyvabex.ui.addfriend;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.realm.RealmAdapterListener;

public final class ContactResultsListener extends RealmAdapterListener<Contact> {

    public ContactResultsListener(@NonNull FindContactsSupportFragment.FindContactResultAdapter adapter, @NonNull FindContactsSupportFragment fragment) {
        super(adapter, 0);
        this.fragment = fragment;
    }

    @Override
    public final void onDataCountChanged(int count, boolean initial) {
        // The empty guide is refreshed only for the unfiltered list; a search with no hits leaves
        // it untouched.
        if (count == 0 && fragment.query.length() == 0) {
            fragment.updateEmptyView();
        }
    }

    public final FindContactsSupportFragment fragment;

}
