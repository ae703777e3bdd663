/*
 * Keeps an ArrayList in step with a live Realm query so a list adapter can show it, with a block
 * of header items ahead of the Realm rows. Positions 0 to headerCount-1 hold headers, and Realm
 * index i sits at headerCount+i. register() attaches this object as the change listener. Each
 * onChange then copies Realm's deletions, insertions and changes into the list and reports them to
 * the observer in list positions.
 */
package com.zenrimex.cyvabex.ui.tab;

import androidx.annotation.NonNull;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MultiAsyncRealmResults<U, T extends MultiItemData<U>> extends ArrayList<T> implements OrderedRealmCollectionChangeListener<RealmResults<U>> {

    public final RealmResults<U> realmResults;

    public final MultiAsyncRealmCollectionObserver observer;

    /**
     * Count of leading header items. Every Realm index is shifted by it, so it must change
     * together with each header add or remove.
     */
    public int headerCount = 0;


    public MultiAsyncRealmResults(@NonNull final RealmResults<U> realmResults,
                                 @NonNull final MultiAsyncRealmCollectionObserver observer) {
        this.realmResults = realmResults;
        this.observer = observer;
    }

    /**
     * Replaces the header in place when pos is inside the header block, otherwise inserts. pos
     * must not exceed headerCount for the headers to stay together at the front.
     */
    public void setHeader(int pos, T data) {
        if (pos < headerCount) {
            set(pos, data);
            observer.onMultiRealmRangeChanged(pos, 1);
        } else {
            addHeader(pos, data);
        }
    }

    public void addHeader(int pos, T data) {
        add(pos, data);
        headerCount++;
        observer.onMultiRealmRangeInserted(pos, 1);
    }

    /**
     * Removes only the first header of that type, then stops; it does nothing when no header
     * matches. Realm rows are never searched.
     */
    public void removeHeaderByType(int type) {
        for (int i = 0; i < headerCount; i++) {
            MultiItemData item = get(i);
            if (item.getItemType() == type) {
                remove(i);
                headerCount--;
                observer.onMultiRealmRangeRemoved(i, 1);
                break;
            }
        }
    }

    /**
     * Returns -1 when no header has that type.
     */
    public int getHeaderPosByType(int type) {
        for (int i = 0; i < headerCount; i++) {
            MultiItemData item = get(i);
            if (item.getItemType() == type) {
                return i;
            }
        }
        return -1;
    }

    public RealmResults<U> getData() {
        return realmResults;
    }

    /**
     * Nothing is copied into the list until this is called; the INITIAL change set that follows
     * fills it.
     */
    public void register() {
        realmResults.addChangeListener(this);
    }

    public void unRegister() {
        realmResults.removeChangeListener(this);
    }

    @Override
    public void onChange(@NonNull RealmResults<U> u, @NonNull OrderedCollectionChangeSet changeSet) {
        try {
            // Appends a wrapper for every result after whatever the list already holds, with one
            // insert notice. For example, 2 headers and 5 results give positions 2 to 6 and the
            // notice (2, 5).
            if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                int size = size();
                for (U realmObject : u) {
                    // Each wrapper is a plain MultiItemData; the cast to T is unchecked because of
                    // erasure.
                    T multiItemData = (T) new MultiItemData<>(realmObject);
                    add(multiItemData);
                }
                observer.onMultiRealmRangeInserted(size, size() - size);
                return;
            }

            // Deletion ranges refer to the previous state, so remove from the last range backwards
            OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
            for (int r = deletionRanges.length - 1; r >= 0; r--) {
                OrderedCollectionChangeSet.Range range = deletionRanges[r];
                // Removes one element at a time, from the end of the range down. With headerCount
                // 2 and a range starting at 3 with length 2, it removes position 6 and then 5. The
                // size() bound keeps i inside the list.
                for (int i = headerCount + range.startIndex + range.length - 1; (i >= headerCount + range.startIndex) && (i < size()); --i) {
                    remove(i);
                    observer.onMultiRealmRangeRemoved(i, 1);
                }
            }

            OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
            for (OrderedCollectionChangeSet.Range range : insertionRanges) {
                // Insertion indexes refer to the new state, so inserting in ascending order after
                // the deletions places each row where Realm now has it; u.get(i) reads that new
                // row.
                for (int i = range.startIndex; i < range.startIndex + range.length; ++i) {
                    T multiItemData = (T) new MultiItemData<>(u.get(i));
                    add(headerCount + i, multiItemData);
                }
                observer.onMultiRealmRangeInserted(headerCount + range.startIndex, range.length);
            }

            // 核心内容，修改 realm 主项 item bean 项的 pos 索引
            OrderedCollectionChangeSet.Range[] changeRanges = changeSet.getChangeRanges();
            for (OrderedCollectionChangeSet.Range range : changeRanges) {
                // Changed items stay in place because the wrapper holds the live Realm object, so
                // only a redraw notice is sent; change indexes refer to the new state, so this runs
                // after the deletions and insertions.
                observer.onMultiRealmRangeChanged(headerCount + range.startIndex, range.length);
            }
        } finally {
            // Runs on every path, including the INITIAL return and a thrown exception. It reports
            // the Realm count alone, without headers.
            observer.onMultiRealmChanged(u.size());
        }
    }

    /**
     * Positions passed to these methods already include headerCount, and size is the number of
     * items in the range.
     */
    public interface MultiAsyncRealmCollectionObserver {
        void onMultiRealmChanged(int size);

        void onMultiRealmRangeInserted(int pos, int size);

        void onMultiRealmRangeRemoved(int pos, int size);

        void onMultiRealmRangeChanged(int pos, int size);
    }
}
