/*
 * A single iterator class serves four sources, chosen by kind. Kind 0 walks a sequence made from a
 * seed supplier and a transform. Kinds 1 and 2 delegate to JobIterators built over a SlotGroup or
 * an OccupiedSlotCollector. Kind 3 follows keys chained through a Map. For kind 0, index is a
 * state: -2 not started, -1 next value not yet computed, 0 ended, 1 a value ready in current. For
 * kind 3 it counts returned keys, and for kinds 1 and 2 remove acts only when it is not -1.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

public final class PersistentIterator implements Iterator, ImmutableMapMarker {
    public final int kind;
    public final Object source;
    /**
     * For kind 0, the last produced value. For kinds 1 and 2, the JobIterator. For kind 3, the
     * next key to return.
     */
    public Object current;
    public int index;

    public PersistentIterator(OccupiedSlotCollector collector) {
        this.kind = 2;
        this.source = collector;
        this.index = -1;
        // The walker receives this iterator as well as the collector.
        this.current = BitmapDecoder.iterate(new OccupiedSlotWalker(collector, this, null));
    }

    public PersistentIterator(DualSourceSequence sequence) {
        this.kind = 0;
        this.source = sequence;
        this.index = -2;
    }

    public PersistentIterator(SlotGroup slotGroup) {
        this.kind = 1;
        this.source = slotGroup;
        this.index = -1;
        this.current = BitmapDecoder.iterate(new SlotGroupWalker(slotGroup, this, null));
    }

    public PersistentIterator(Object obj, Map map) {
        // Starts at key obj with index at its default 0. Each map value must be an ObjectPair
        // whose second element is the following key.
        this.kind = 3;
        this.current = obj;
        this.source = map;
    }

    @Override
    public final boolean hasNext() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                // The value is computed lazily and at most once across repeated hasNext calls,
                // since advance leaves index at 0 or 1.
                if (this.index < 0) {
                    advance();
                }
                return this.index == 1;
            case 1:
                return ((JobIterator) this.current).hasNext();
            case 2:
                return ((JobIterator) this.current).hasNext();
            default:
                // With three entries, index goes 0, 1, 2 as keys are returned, and hasNext turns
                // false at 3.
                if (this.index < ((Map) this.source).size()) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final Object next() {
        Object obj2 = null;
        switch (this.kind) {
            case 0:
                if (this.index < 0) {
                    advance();
                }
                // Index 0 means the sequence ended and takes the no-such-element path. Setting
                // index to -1 after a value is returned makes the next call apply the transform to
                // that value.
                if (this.index != 0) {
                    obj2 = this.current;
                    obj2.getClass();
                    this.index = -1;
                } else {
                    IteratorErrors.noSuchElement();
                }
                return obj2;
            case 1:
                return ((JobIterator) this.current).next();
            case 2:
                return ((JobIterator) this.current).next();
            default:
                if (hasNext()) {
                    obj2 = this.current;
                    this.index++;
                    Object obj3 = ((Map) this.source).get(obj2);
                    // A key missing from the map means the chain of keys is broken, and it is
                    // reported as a changed hash code.
                    if (obj3 == null) {
                        throw new ConcurrentModificationException("Hash code of an element (" + obj2
                                + ") has changed after it was added to the persistent set.");
                    }
                    this.current = ((ObjectPair) obj3).second;
                } else {
                    IteratorErrors.noSuchElement();
                }
                return obj2;
        }
    }

    public void advance() {
        Object obj;
        Object obj2 = this.current;
        DualSourceSequence sequence = (DualSourceSequence) this.source;
        // index -2 means nothing has been produced yet, so start from the seed
        if (this.index == -2) {
            obj = ((ValueSupplier) sequence.source).invoke();
        } else {
            obj = ((Function1) sequence.transform).invoke(obj2);
        }
        this.current = obj;
        // A null result ends the sequence. For example, seed 3 with transform x -> x > 1 ? x - 1 :
        // null yields 3, 2, 1 and then stops.
        this.index = obj != null ? 1 : 0;
    }

    @Override
    public final void remove() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                // Index is reset to -1 after a removal, so a second remove without a next in
                // between does nothing.
                if (this.index != -1) {
                    ((SlotGroup) obj).entries.removeEntry(this.index);
                    this.index = -1;
                    return;
                }
                return;
            case 2:
                if (this.index != -1) {
                    ((OccupiedSlotCollector) obj).slots.removeSlot(this.index);
                    this.index = -1;
                    return;
                }
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
