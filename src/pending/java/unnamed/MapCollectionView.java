/*
 * Live values view over one of two backing maps chosen by kind: kind 0 wraps an
 * ImmutableMapBuilder, any other kind wraps an ObservableMap2. Reads, clear and removals act on
 * the backing map, so changes show in both directions. add always throws, because a value cannot
 * be inserted without a key. For kind 0, every removal first calls checkMutable.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapCollectionView extends AbstractCollection
    implements Collection, IndexedCollection {
    /**
     * 0 selects the ImmutableMapBuilder paths; any other value selects the ObservableMap2 paths.
     * source must match or the casts throw.
     */
    public final int kind;
    public final Object source;

    public MapCollectionView(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean add(Object o) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return super.addAll(collection);
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                ((ImmutableMapBuilder) this.source).clear();
                return;
            default:
                ((ObservableMap2) this.source).clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (this.kind) {
            case 0:
                return ((ImmutableMapBuilder) this.source).containsValue(o);
            default:
                return ((ObservableMap2) this.source).containsValue(o);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return ((ImmutableMapBuilder) this.source).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        Object obj = this.source;
        switch (this.kind) {
            case 0:
                ImmutableMapBuilder mapBuilder = (ImmutableMapBuilder) obj;
                return new MapBuilderIterator(mapBuilder, 2);
            default:
                ObservableMap2 observableCollection = (ObservableMap2) obj;
                Segment[] segmentArray2 = new Segment[8];
                int trieLevel = 0;

                while (true) {
                    int length = segmentArray2.length;
                    if (trieLevel >= length) {
                        return new ObservableMapIterator(observableCollection, segmentArray2);
                    }

                    Segment segment = new SegmentCursor(2);
                    segmentArray2[trieLevel] = segment;
                    ++trieLevel;
                }
        }
    }

    @Override
    public boolean remove(Object o) {
        switch (this.kind) {
            case 0:
                ImmutableMapBuilder mapBuilder = (ImmutableMapBuilder) this.source;
                // Checked before the lookup, so a builder that rejects changes fails even when the
                // value is absent.
                mapBuilder.checkMutable();
                // A negative index means no entry holds the value. The call then returns false and
                // the map is unchanged.
                int index = mapBuilder.indexOfValue(o);
                boolean removed;
                if (index < 0) {
                    removed = false;
                } else {
                    mapBuilder.removeAt(index);
                    removed = true;
                }
                return removed;
            default:
                // AbstractCollection.remove walks the iterator and removes through it the first
                // element that equals the argument.
                return super.remove(o);
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                ((ImmutableMapBuilder) this.source).checkMutable();
                return super.removeAll(collection);
            default:
                return super.removeAll(collection);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                ((ImmutableMapBuilder) this.source).checkMutable();
                return super.retainAll(collection);
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        int size;
        switch (this.kind) {
            case 0:
                size = ((ImmutableMapBuilder) this.source).entryCount;
                break;
            default:
                size = ((ObservableMap2) this.source).entryCount;
                break;
        }
        return size;
    }
}
