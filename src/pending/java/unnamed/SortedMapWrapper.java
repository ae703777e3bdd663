/*
 * Wraps a SortedMap as a BackingMap tied to an owner. Ordering queries go to the wrapped map, and
 * head, tail and sub maps come back wrapped again with the same owner. The key set is a
 * SortedMapKeySet over the delegate, made on first request and cached in keySetView.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedMapWrapper extends BackingMap implements SortedMap {
    public final MapOwner owner;
    public SortedSet keySetView;

    public SortedMapWrapper(MapOwner owner, SortedMap map) {
        super(owner, map, 0);
        this.owner = owner;
    }

    /**
     * Subclasses can override this to supply another key set, and getKeySetView caches whatever it
     * returns.
     */
    public SortedSet createKeySet() {
        return new SortedMapKeySet(owner, getDelegate());
    }

    /**
     * The first call creates the key set, and later calls return the same instance.
     */
    public SortedSet getKeySetView() {
        SortedSet keySetView2 = keySetView;
        if (keySetView2 == null) {
            keySetView2 = createKeySet();
            keySetView = keySetView2;
        }
        return keySetView2;
    }

    @Override
    public final Comparator comparator() {
        return getDelegate().comparator();
    }

    public SortedMap getDelegate() {
        return (SortedMap) backingMap;
    }

    @Override
    public final Object firstKey() {
        return getDelegate().firstKey();
    }

    @Override
    public SortedMap headMap(Object obj) {
        // A SortedMap range is a view, so changes through either map show in both.
        return new SortedMapWrapper(owner, getDelegate().headMap(obj));
    }

    @Override
    public Set keySet() {
        return getKeySetView();
    }

    @Override
    public final Object lastKey() {
        return getDelegate().lastKey();
    }

    @Override
    public SortedMap subMap(Object obj, Object obj2) {
        return new SortedMapWrapper(owner, getDelegate().subMap(obj, obj2));
    }

    @Override
    public SortedMap tailMap(Object obj) {
        return new SortedMapWrapper(owner, getDelegate().tailMap(obj));
    }
}
