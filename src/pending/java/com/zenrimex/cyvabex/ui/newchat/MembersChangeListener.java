/*
 * Listens for changes to the members results, lets the base observer handle each change first,
 * then calls syncSelection on the adapter when the rows' membership may have changed.
 */
package com.zenrimex.cyvabex.ui.newchat;

import io.realm.OrderedCollectionChangeSet;

import unnamed.AdapterObserver;
import unnamed.ChangeSet;
import unnamed.ObservableResults;

public final class MembersChangeListener extends AdapterObserver {

    public final JTNewChatMembersSupportFragment.MembersAdapter membersAdapter;

    public MembersChangeListener(JTNewChatMembersSupportFragment.MembersAdapter membersAdapter) {
        this.membersAdapter = membersAdapter;
        super(membersAdapter, 0, 6);
    }

    @Override
    public final void handleChange(ObservableResults results, ChangeSet changeSet) {
        super.handleChange(results, changeSet);
        OrderedCollectionChangeSet collectionChangeSet = (OrderedCollectionChangeSet) (Object) changeSet;
        // Only re-sync after the initial load when rows were deleted or inserted.
        if (collectionChangeSet.getState() != OrderedCollectionChangeSet.State.INITIAL) {
            OrderedCollectionChangeSet.Range[] deletionRanges = collectionChangeSet.getDeletionRanges();
            deletionRanges.getClass();
            // For example, a change set with only modification ranges has no deletions or
            // insertions, so it returns here and syncSelection is not called.
            if (deletionRanges.length == 0) {
                OrderedCollectionChangeSet.Range[] insertionRanges = collectionChangeSet.getInsertionRanges();
                insertionRanges.getClass();
                if (insertionRanges.length == 0) {
                    return;
                }
            }
        }
        this.membersAdapter.syncSelection();
    }

    @Override
    public final void onChange(Object results, ChangeSet changeSet) {
        // Casts the untyped results and forwards them, so both entry points apply the same
        // filtering before syncSelection.
        handleChange((ObservableResults) results, changeSet);
    }
}
