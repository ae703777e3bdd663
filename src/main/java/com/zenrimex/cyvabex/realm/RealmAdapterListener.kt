/*
 * Forwards Realm change sets to a RecyclerView adapter, shifting every position by headerCount so
 * rows line up below a fixed header block. The initial state refreshes the whole list; later
 * states issue range removals, then insertions, then changes with changePayload. Afterwards two
 * open hooks let subclasses react to size and content changes.
 */
package com.zenrimex.cyvabex.realm

import androidx.recyclerview.widget.RecyclerView
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults

open class RealmAdapterListener<T> @JvmOverloads constructor(var adapter: RecyclerView.Adapter<*>? = null, val headerCount: Int = 0, val changePayload: Any? = null) : OrderedRealmCollectionChangeListener<RealmResults<T>> {

    override fun onChange(t: RealmResults<T>, changeSet: OrderedCollectionChangeSet) {
        if (changeSet.state == OrderedCollectionChangeSet.State.INITIAL) {
            adapter?.notifyDataSetChanged()
            onDataCountChanged(t.size, true)
            onDataChanged(t)
            return
        }

        // Rows were removed, go through the ranges from last to first
        for (i in changeSet.deletionRanges.indices.reversed()) {
            // Walking from the last range down keeps the start indexes of earlier ranges valid,
            // because removing later rows does not shift them.
            val range = changeSet.deletionRanges[i]
            adapter?.notifyItemRangeRemoved(range.startIndex + headerCount, range.length)
        }

        for (range in changeSet.insertionRanges) {
            adapter?.notifyItemRangeInserted(range.startIndex + headerCount, range.length)
        }

        for (range in changeSet.changeRanges) {
            adapter?.notifyItemRangeChanged(range.startIndex + headerCount, range.length, changePayload)
        }

        // This compares counts of ranges, not rows: deleting one range of 2 and inserting one
        // range of 3 gives equal sizes, so the count hook is skipped.
        if (changeSet.deletionRanges.size != changeSet.insertionRanges.size) {
            onDataCountChanged(t.size, false)
        }
        onDataChanged(t)
    }

    open fun onDataCountChanged(count: Int, initial: Boolean) {}

    open fun onDataChanged(t: RealmResults<T>) {}
}
