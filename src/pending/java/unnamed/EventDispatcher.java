/*
 * Keeps a tree of DispatchEntry nodes under a single DispatchRoot, each entry tied to a
 * CursorState, and routes events through it. schedule lays a list of cursors down the tree as one
 * path and reuses matching nodes. When preferred, it also groups the touched entries by timestamp
 * in a long-keyed hash map, which it empties again before returning. dispatch offers a slot to the
 * root and then to every top-level entry. While it runs, flush and unsubscribe only set flags or
 * queue cursors, and dispatch does that deferred work once its own dispatching flag is cleared.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class EventDispatcher {

    public final TimeCalculator host;
    public final DispatchRoot root;
    /**
     * Scratch table from timestamp to the entries scheduled at it; it holds data only during a
     * schedule call.
     */
    public final LongObjectMap map;

    /**
     * True only while dispatch runs its entry loops; flush and unsubscribe check it to decide
     * whether to defer their work.
     */
    public boolean dispatching;
    public final NodeList pendingRemovals;
    public boolean removePending;
    public boolean flushPending;
    public boolean releasePending;

    public EventDispatcher(TimeCalculator host) {
        this.host = host;
        pendingRemovals = new NodeList();
        root = new DispatchRoot();
        // Starts from the shared empty arrays, then sizes the storage for a requested capacity of
        // 10 as normalised by MapSizes.
        LongObjectMap longObjectMap = new LongObjectMap();
        longObjectMap.control = MapSizes.EMPTY_LONGS;
        longObjectMap.keys = LongArrays.EMPTY;
        longObjectMap.values = ObjectArrays.EMPTY;
        longObjectMap.initializeStorage(MapSizes.normalizeCapacity(10));
        map = longObjectMap;
    }

    /**
     * List order is path order: item 0 hangs under the root, item 1 under item 0's entry, and so
     * on. Inactive cursors are skipped without moving down a level.
     */
    public final void schedule(long pts, List subscriptions, boolean isPreferred) {
        int count = subscriptions.size();
        DispatchRoot dispatchRoot = this.root;
        DispatchRoot parent = dispatchRoot;
        boolean status = true;
        int index = 0;
        while (index < count) {
            LongObjectMap longObjectMap = this.map;
            CursorState cursor = (CursorState) subscriptions.get(index);
            if (cursor.active) {
                cursor.unsubscriber = new ImageSource2(6, this, cursor);
                // While status holds, the walk is still on an existing branch. The first cursor
                // with no matching child ends reuse, and every later active cursor gets a fresh
                // entry.
                if (status) {
                    // Reuse the entry already registered for this cursor, if any
                    EventReceiver children = parent.children;
                    Object[] objArr = children.items;
                    int size2 = children.size;
                    DispatchEntry dispatchEntry = null;
                    for (int i = 0; i < size2; i++) {
                        DispatchEntry next = (DispatchEntry) objArr[i];
                        if (Intrinsics.areEqual(next.cursor, cursor)) {
                            dispatchEntry = next;
                            break;
                        }
                    }
                    if (dispatchEntry != null) {
                        // The reused entry is re-armed and its ticker advanced to pts, just as a
                        // new entry's would be.
                        dispatchEntry.armed = true;
                        dispatchEntry.ticker.advance(pts);
                        if (isPreferred) {
                            Object obj2 = longObjectMap.get(pts);
                            if (obj2 == null) {
                                NodeList nodeList = new NodeList();
                                obj2 = nodeList;
                                longObjectMap.put(pts, nodeList);
                            }
                            ((NodeList) obj2).add(dispatchEntry);
                        }
                        // Descend into the reused entry so the next cursor is matched among its
                        // children.
                        parent = dispatchEntry;
                        index = index + 1;
                        continue;
                    }
                    status = false;
                }
                DispatchEntry entry = new DispatchEntry(cursor);
                entry.ticker.advance(pts);
                if (isPreferred) {
                    Object obj3 = longObjectMap.get(pts);
                    if (obj3 == null) {
                        NodeList nodeList = new NodeList();
                        obj3 = nodeList;
                        longObjectMap.put(pts, nodeList);
                    }
                    ((NodeList) obj3).add(entry);
                }
                parent.children.add(entry);
                parent = entry;
            }
            index = index + 1;
        }
        // Only preferred calls fill the map, so only they deliver ticks.
        if (isPreferred) {
            // Walk every occupied slot of the map, group by group
            LongObjectMap longObjectMap = this.map;
            long[] keys = longObjectMap.keys;
            Object[] values = longObjectMap.values;
            long[] control = longObjectMap.control;
            int lastGroup = control.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long block = control[group];
                    // A control byte with its high bit clear marks an occupied slot. The test
                    // skips a group only when all eight bytes have the high bit set and the next
                    // bit clear, which is the pattern that clearing writes.
                    if ((~block << 7 & block & 0x8080808080808080L) != -9187201950435737472L) {
                        // The final group is scanned for seven slots, not eight. With lastGroup 1,
                        // group 0 gives ~(-1) >>> 31 = 0 and 8 slots, while group 1 gives ~0 >>>
                        // 31 = 1 and 7 slots, after which the loop stops.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((block & 0xffL) < 128L) {
                                int slotIndex = (group << 3) + slot;
                                long key = keys[slotIndex];
                                NodeList entries = (NodeList) values[slotIndex];
                                EventReceiver children = dispatchRoot.children;
                                Object[] items = children.items;
                                int size3 = children.size;
                                // Every top-level entry sees every timestamp group, whichever
                                // branch the grouped entries belong to.
                                for (int i = 0; i < size3; i++) {
                                    ((DispatchEntry) items[i]).onTick(key, entries);
                                }
                            }
                            // Shifts the next slot's control byte into the low eight bits.
                            block >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        // Clear the map and restore its sentinel control byte
        LongObjectMap longObjectMap = this.map;
        longObjectMap.deleted = 0;
        long[] jArr = longObjectMap.control;
        if (jArr != MapSizes.EMPTY_LONGS) {
            // This runs whether or not the call was preferred, so no timestamp group outlives the
            // call.
            ByteUtil.fillLongs(jArr, -9187201950435737472L);
            long[] jArr2 = longObjectMap.control;
            int size4 = longObjectMap.size;
            int groupIndex = size4 >> 3;
            long current = jArr2[groupIndex];
            // The byte just past the last slot is set to 255. With size 7 that is word 0, shift (7
            // & 7) << 3 = 56, the top byte of the first word.
            long sentinel = 255L << ((size4 & 7) << 3);
            jArr2[groupIndex] = current & ~sentinel | sentinel;
        }
        ByteUtil.fillRange(0, longObjectMap.size, null, longObjectMap.values);
        // deleted was zeroed above, so growth room returns to the full capacity MapSizes derives
        // from size.
        longObjectMap.growthLeft = MapSizes.capacity(longObjectMap.size) - longObjectMap.deleted;
    }

    /**
     * Returns false at once when the root rejects the slot, without touching any entry or the
     * deferred work. Otherwise it returns true if any top-level entry processed the slot or
     * reports ready.
     */
    public final boolean dispatch(PendingSlot slot, boolean isTerminal) {
        EventKey eventKey = (EventKey) slot.key;
        TimeCalculator timeCalculator = this.host;
        DispatchRoot dispatchRoot = this.root;

        boolean accepted = dispatchRoot.tryDispatch(eventKey, timeCalculator, slot, isTerminal);
        EventReceiver eventReceiver = dispatchRoot.children;
        if (!accepted) {
            return false;
        }

        boolean success = true;
        this.dispatching = true;

        Object[] items = eventReceiver.items;
        int itemCount = eventReceiver.size;
        boolean didProcess = false;
        for (int i = 0; i < itemCount; i++) {
            DispatchEntry dispatchEntry = (DispatchEntry) items[i];
            // The call sits left of || so every entry receives the slot even after one has already
            // returned true; isReady below is ordered the same way.
            didProcess = dispatchEntry.onDispatch(slot, isTerminal) || didProcess;
        }
        Object[] itemsCopy = eventReceiver.items;
        int count = eventReceiver.size;
        boolean ready = false;
        for (int i2 = 0; i2 < count; i2++) {
            ready = ((DispatchEntry) itemsCopy[i2]).isReady(slot) || ready;
        }
        dispatchRoot.finish(slot);
        if (!ready && !didProcess) {
            success = false;
        }
        // The flag is cleared before the deferred work so the unsubscribe and flush calls below
        // act at once instead of queueing again.
        this.dispatching = false;
        if (this.removePending) {
            this.removePending = false;
            NodeList iterator = this.pendingRemovals;
            int size = iterator.size;
            for (int x = 0; x < size; ++x) {
                unsubscribe((CursorState) iterator.get(x));
            }
            iterator.clear();
        }

        if (this.flushPending) {
            this.flushPending = false;
            flush();
        }

        if (this.releasePending) {
            this.releasePending = false;
            dispatchRoot.children.clear();
        }

        return success;
    }

    /**
     * Cancels every top-level entry and then empties the root. If dispatch is running, it only
     * records the request.
     */
    public final void flush() {
        // Defer while a dispatch is in progress
        if (this.dispatching) {
            this.flushPending = true;
            return;
        }

        DispatchRoot dispatchRoot = root;
        EventReceiver iterator = dispatchRoot.children;
        Object[] nodes = iterator.items;
        int size = iterator.size;
        for (int i = 0; i < size; i++) {
            ((DispatchEntry) nodes[i]).cancel();
        }
        // While a release is pending, the entries are cancelled but left in place, and the pending
        // flag stays set.
        if (this.releasePending) {
            this.releasePending = true;
            return;
        }

        dispatchRoot.children.clear();
    }

    /**
     * Removes from the whole tree every entry whose cursor equals the given state, cancelling each
     * one. During dispatch the cursor is queued instead.
     */
    public final void unsubscribe(CursorState state) {
        if (dispatching) {
            removePending = true;
            pendingRemovals.add(state);
            return;
        }

        DispatchRoot root = this.root;
        NodeList stack = root.stack;
        // The root's own stack serves as the work list for an iterative depth-first walk, so it is
        // reset first.
        stack.clear();
        stack.add(root);

        while (stack.isNotEmpty()) {
            DispatchRoot current = (DispatchRoot) stack.removeAt(stack.size - 1);
            int i = 0;
            // Size is reread each pass because removals shift later items down. i advances only
            // past kept entries, and a removed entry's children are never visited.
            while (i < current.children.size) {
                DispatchEntry entry = (DispatchEntry) current.children.items[i];
                if (Intrinsics.areEqual(entry.cursor, state)) {
                    current.children.remove(entry);
                    entry.cancel();
                } else {
                    stack.add(entry);
                    i++;
                }
            }
        }
    }
}
