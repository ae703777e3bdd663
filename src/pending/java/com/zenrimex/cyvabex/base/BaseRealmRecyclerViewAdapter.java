/*
 * RecyclerView adapter over a Realm ordered collection. When automaticUpdate is set, one change
 * listener is built in the constructor and attached to the current collection while the adapter is
 * attached to a RecyclerView. updateData moves that listener to the new collection. The listener
 * turns Realm change sets into notifyItem* calls. When a RecyclerView was given, it also treats
 * items as CallLog, so it can refresh neighbouring rows, scroll to position 0 and post RxBus
 * events.
 */
package com.zenrimex.cyvabex.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogsKt;
import com.zenrimex.cyvabex.im.MessageEvents;
import com.zenrimex.cyvabex.im.MsgIdObserver;
import com.zenrimex.cyvabex.rx.RxBus;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmCollection;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * Base class that takes care of {@link OrderedRealmCollection} updates, so they are properly
 * reflected in the {@link RecyclerView}.
 * <p>
 * All the internal listeners are automatically added/removed when {@link #updateData(OrderedRealmCollection)}
 * is invoked.
 *
 * @param <T> type of {@link RealmModel} that will back this adapter.
 * @param <S> type of {@link RecyclerView.ViewHolder} used in this adapter.
 */
public abstract class BaseRealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    /**
     * Null when automatic updates are off. Every add and remove of the listener inside this class
     * is guarded by hasAutoUpdates, so a null listener is never attached from here.
     */
    public final OrderedRealmCollectionChangeListener listener;
    @Nullable
    public OrderedRealmCollection<T> adapterData;
    public final boolean hasAutoUpdates;
    public OnRealmCollectionChangeListener onRealmCollectionChangeListener;
    public final RecyclerView recyclerView;
    /**
     * Defaults to true. When false, inserted items never trigger a scroll, and incoming ones post
     * a MsgIdObserver instead.
     */
    public boolean scrollToBottomEnabled = true;

    public BaseRealmRecyclerViewAdapter(
            @Nullable OrderedRealmCollection<T> adapterData,
            boolean automaticUpdate, RecyclerView recyclerView) {
        this.adapterData = adapterData;
        this.hasAutoUpdates = automaticUpdate;
        //noinspection AssignmentToNull
        this.listener = hasAutoUpdates ? createListener() : null;
        this.recyclerView = recyclerView;
    }

    public final OrderedRealmCollectionChangeListener createListener() {
        // Handles deletions, then insertions, then changes, which matches the order Realm's
        // change-set indices assume.
        return (collection, changeSet) -> {
            // For deletions, the adapter has to be notified in reverse order.
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            // Removing the highest range first keeps lower indices valid. For deletions at [1] and
            // [5..6], notifying 5..6 before 1 means index 5 still names the same row when it is
            // reported.
            for (int i = deletions.length - 1; i >= 0; i--) {
                OrderedCollectionChangeSet.Range range = deletions[i];
                notifyItemRangeRemoved(range.startIndex, range.length);
                if (recyclerView != null) {
                    // After a removal, the rows on either side of the gap are re-bound. getItem
                    // returns null outside the list, so a deletion at index 0 skips the startIndex
                    // - 1 lookup.
                    CallLog prev = (CallLog) getItem(range.startIndex - 1);
                    if (prev != null) notifyItemChanged(range.startIndex - 1);
                    CallLog cur = (CallLog) getItem(range.startIndex);
                    if (cur != null) notifyItemChanged(range.startIndex);
                }
            }

            OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
            for (OrderedCollectionChangeSet.Range range : insertions) {
                notifyItemRangeInserted(range.startIndex, range.length);
                if (recyclerView != null) {
                    CallLog cur = (CallLog) getItem(range.startIndex);
                    if (cur != null) {
                        // Scrolls to position 0 when the new item is outgoing or the list already
                        // shows position 0. The layout manager must be a LinearLayoutManager for
                        // this cast. An incoming item that does not cause a scroll posts a
                        // MsgIdObserver with its msgId and false.
                        if (scrollToBottomEnabled && (!cur.isIncoming() || ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0)) {
                            recyclerView.scrollToPosition(0);
                        } else if (cur.isIncoming()) {
                            RxBus.getInstance().post(new MsgIdObserver(cur.getMsgId(), false));
                        }
                        CallLog next = (CallLog) getItem(range.startIndex + 1);
                        // The following row is re-bound only when both the new item and the next
                        // one are incoming.
                        if (next != null && next.isIncoming() && next.isIncoming() == cur.isIncoming()) {
                            notifyItemChanged(range.startIndex + 1);
                        }
                    }
                }
                if (onRealmCollectionChangeListener != null) {
                    // The external listener hears only about insertions, once per range, and not
                    // about deletions or changes.
                    onRealmCollectionChangeListener.onRealmDataInsert(range.startIndex, range.length);
                }
            }

            // The variable is reused to hold the change ranges.
            insertions = changeSet.getChangeRanges();
            for (OrderedCollectionChangeSet.Range range : insertions) {
                notifyItemRangeChanged(range.startIndex, range.length);
                if (recyclerView != null) {
                    CallLog callLog = (CallLog) getItem(range.startIndex);
                    // Only recalled call logs post the MultipleCheckEvent and refresh their
                    // neighbours. Other changes just re-bind their own range.
                    if (callLog != null && CallLogsKt.isRecall(callLog)) {
                        RxBus.getInstance().post(new MessageEvents.MultipleCheckEvent(false, callLog));

                        CallLog next = (CallLog) getItem(range.startIndex + 1);
                        // The next row is refreshed only when it and the recalled item are both
                        // incoming and the next row is not an info item.
                        if (next != null && next.isIncoming() && !next.isInfoType() && callLog.isIncoming()) {
                            notifyItemChanged(range.startIndex + 1);
                        }
                        CallLog prev = (CallLog) getItem(range.startIndex - 1);
                        // The previous row is refreshed when it is not an info item and faces the
                        // same direction as the recalled item.
                        if (prev != null && !prev.isInfoType() && prev.isIncoming() == callLog.isIncoming()) {
                            notifyItemChanged(range.startIndex - 1);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is attached only while the adapter is attached and the data is non-null and
        // valid. onDetachedFromRecyclerView undoes this under the same condition.
        if (hasAutoUpdates && isDataValid()) {
            addListener(adapterData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) {
            removeListener(adapterData);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 for null or invalidated data, so a closed Realm shows an empty list instead of
        // failing.
        return isDataValid() ? adapterData.size() : 0;
    }

    @Nullable
    public T getItem(int index) {
        // Returns null for negative or too-large indices and for invalid data. The listener's
        // neighbour lookups depend on this.
        return isDataValid() && index >= 0 && index < adapterData.size() ?
                adapterData.get(index) : null;
    }

    /**
     * Returns the current underlying collection.
     *
     * @return the current underlying collection.
     */
    @Nullable
    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /**
     * Update the underlying {@link OrderedRealmCollection}. Adapter will get fully reloaded and
     * listeners will be re-added.
     *
     * @param data the new data that this adapter should represent.
     */
    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        // The listener is taken off the old collection before it is added to the new one, so one
        // listener is never attached to both. Passing null detaches it and shows an empty list.
        if (hasAutoUpdates) {
            if (isDataValid())
                removeListener(adapterData);
            if (data != null)
                addListener(data);
        }
        adapterData = data;
        //noinspection deprecation
        notifyDataSetChanged();
    }

    public void setOnRealmCountChangeListener(OnRealmCollectionChangeListener onRealmCollectionChangeListener) {
        this.onRealmCollectionChangeListener = onRealmCollectionChangeListener;
    }

    public final void addListener(@NonNull OrderedRealmCollection<T> data) {
        // Only RealmResults and RealmList can take change listeners here. Any other collection
        // type throws IllegalArgumentException.
        if (data instanceof RealmResults) {
            RealmResults<T> results = (RealmResults<T>) data;
            results.addChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<T> list = (RealmList<T>) data;
            list.addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public final void removeListener(@NonNull OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            RealmResults<T> results = (RealmResults<T>) data;
            results.removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList<T> list = (RealmList<T>) data;
            list.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public final boolean isDataValid() {
        RealmCollection data = adapterData;
        // isValid turns false once the collection's Realm is closed or its owner is deleted.
        return data != null && data.isValid();
    }

    public void setScrollToBottomEnabled(boolean enableScrollToBottom) {
        this.scrollToBottomEnabled = enableScrollToBottom;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes whenever rows are inserted
        // or removed before it.
        return position;
    }

    /**
     * Called by the change listener with the start and length of each inserted range.
     */
    public interface OnRealmCollectionChangeListener {
        void onRealmDataInsert(int positionStart, int itemCount);
    }
}
