/*
 * Exposes an ObservableMap2 as a Set view in one of two modes chosen by kind. Mode 0 treats
 * elements as Map.Entry objects, and any other value treats them as keys. Both modes take their
 * size from the map and clear the map itself, so changes made through the view reach the backing
 * map. add throws UnsupportedOperationException in every mode, so elements can only be removed
 * through the view.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySetView extends AbstractMapSet {
    public final int kind;
    public final ObservableMap2 map;

    public MapEntrySetView(int kind, ObservableMap2 observableMap2) {
        super(0);
        this.kind = kind;
        this.map = observableMap2;
    }

    @Override
    public final int getSize() {
        // Both modes report the map's size field, because each key has exactly one entry.
        switch (this.kind) {
            case 0:
                return this.map.size;
            default:
                return this.map.size;
        }
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        boolean containsKey;
        ObservableMap2 observableMap2 = this.map;
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                if (!(entry instanceof Object)) {
                    entry = null;
                }
                if (!(entry instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry2 = (Map.Entry) obj;
                Object key = entry2.getKey();
                // An entry matches when the map's value for its key equals the entry's value. A
                // null value only matches when the key is really present, so a map holding k=null
                // contains (k, null), but (k, null) is not contained when k is absent.
                Object obj2 = observableMap2.get(key);
                if (obj2 != null) {
                    containsKey = obj2.equals(entry2.getValue());
                } else if (entry2.getValue() != null || !observableMap2.containsKey(entry2.getKey())) {
                    return false;
                } else {
                    containsKey = true;
                }
                return containsKey;
            default:
                // In key mode, membership is just containsKey on the backing map.
                return observableMap2.containsKey(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        ObservableMap2 observableMap2 = this.map;
        switch (this.kind) {
            case 0:
                return new EntryIterator(observableMap2);
            default:
                // Key mode iterates through a SegmentedIterator over the map, built with eight
                // fresh SegmentImpl(1) instances on every call.
                Segment[] segmentArr = new Segment[8];
                for (int i = 0; i < 8; i++) {
                    segmentArr[i] = new SegmentImpl(1);
                }
                return new SegmentedIterator(observableMap2, segmentArr);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean remove;
        ObservableMap2 observableMap2 = this.map;
        switch (this.kind) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    if (!(entry instanceof Object)) {
                        entry = null;
                    }
                    if (entry instanceof Map.Entry) {
                        Map.Entry entry2 = (Map.Entry) obj;
                        Object key = entry2.getKey();
                        Object value = entry2.getValue();
                        // Entry mode removes the key only if it currently maps to the entry's
                        // value, and the map's two-argument remove reports whether that happened.
                        remove = observableMap2.remove(key, value);
                        return remove;
                    }
                }
                return false;
            default:
                // Key mode checks presence first, so the result says whether a key was removed,
                // not what value remove returned; a key mapped to null still yields true.
                if (!observableMap2.containsKey(obj)) {
                    return false;
                }
                observableMap2.remove(obj);
                return true;
        }
    }
}
