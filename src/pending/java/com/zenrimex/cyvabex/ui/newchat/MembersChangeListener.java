package com.zenrimex.cyvabex.ui.newchat;

import io.realm.internal.OsCollectionChangeSet;

import unnamed.AdapterObserver;
import unnamed.ChangeRange;
import unnamed.ChangeSet;
import unnamed.ObservableResults;
import unnamed.TaggedDispatcher;
import unnamed.UpdateState;

public final class MembersChangeListener extends AdapterObserver {

    public final JTNewChatMembersSupportFragment.MembersAdapter membersAdapter;

    public MembersChangeListener(JTNewChatMembersSupportFragment.MembersAdapter membersAdapter) {
        this.membersAdapter = membersAdapter;
        super(membersAdapter, 0, 6);
    }

    @Override
    public final void handleChange(ObservableResults results, ChangeSet changeSet) {
        // The superclass updates the adapter first, so syncSelection sees the new data.
        super.handleChange(results, changeSet);
        TaggedDispatcher dispatcher = (TaggedDispatcher) changeSet;
        ChangeSet collectionChangeSet = (OsCollectionChangeSet) dispatcher.changeSet;
        // Only re-sync after the initial load when rows were deleted or inserted.
        if ((UpdateState) dispatcher.state != UpdateState.INITIAL) {
            ChangeRange[] deletionRanges = collectionChangeSet.getDeletionRanges();
            deletionRanges.getClass();
            if (deletionRanges.length == 0) {
                ChangeRange[] insertionRanges = collectionChangeSet.getInsertionRanges();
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
        // Changes delivered through the generic callback are routed to handleChange.
        handleChange((ObservableResults) results, changeSet);
    }
}
