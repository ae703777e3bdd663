/*
 * A mutable map backed by a hash trie whose root is replaced on each update. Keys hash with
 * hashCode, and a null key hashes to 0; every lookup starts at depth 0. put and remove return
 * replaced after the trie call, and remove(key, val) detects success by a change in size. Node
 * updates must therefore set these through the builder they are given.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class TrieMapBuilder extends AbstractMap implements Map, MutableMapMarker {
	public OwnershipToken ownership;
	public int size;
	public HamtNode root;
	public Object replaced;


	@Override
	public final int size() {
		return size;
	}

	@Override
	public final Set entrySet() {
		return new MapEntrySetView(0, this);
	}

	@Override
	public final Set keySet() {
		return new MapEntrySetView(1, this);
	}

	@Override
	public final Collection values() {
		return new MapCollectionView(this, 1);
	}

	public int modCount;

	public final void modified(int size) {
		this.size = size;
		modCount++;
	}

	@Override
	public final void clear() {
		root = HamtNode.EMPTY;
		modified(0);
	}

	@Override
	public boolean containsKey(Object key) {
		int hash = key != null ? key.hashCode() : 0;
		return root.containsKey(hash, 0, key);
	}

	@Override
	public Object get(Object key) {
		int hash = key != null ? key.hashCode() : 0;
		return root.get(hash, 0, key);
	}

	@Override
	public final Object put(Object key, Object val) {
		// Cleared first, so a put that adds a new key returns null rather than a value left over
		// from an earlier call.
		replaced = null;
		int hash = key != null ? key.hashCode() : 0;
		root = root.put(hash, key, val, 0, this);
		return replaced;
	}

	@Override
	public final void putAll(Map that) {
		PersistentMapView rhs = that instanceof PersistentMapView ? (PersistentMapView) that : null;
		if (rhs == null) {
			TrieMapBuilder m = that instanceof TrieMapBuilder ? (TrieMapBuilder) that : null;
			rhs = m != null ? ((DefaultTrieMapBuilder) m).build() : null;
		}
		if (rhs != null) {
			DeltaCounter delta = new DeltaCounter();
			delta.count = 0;
			int lhsSize = size;
			root = root.putAll(rhs.root, 0, delta, this);
			// Keys present on both sides are counted in delta. For example, 3 entries plus 4 with
			// 2 shared gives 5. Size and modCount change only when the total differs.
			int newSize = lhsSize + rhs.size - delta.count;
			if (lhsSize != newSize) {
				modified(newSize);
			}
		} else {
			super.putAll(that);
		}
	}

	@Override
	public Object remove(Object key) {
		replaced = null;
		int hash = key != null ? key.hashCode() : 0;
		HamtNode newroot = root.removeKey(hash, key, 0, this);
		// A null root from removeKey becomes EMPTY, so root is never null after a removal.
		root = newroot != null ? newroot : HamtNode.EMPTY;
		return replaced;
	}

	@Override
	public final boolean remove(Object key, Object val) {
		int lastSize = size;
		int hash = key != null ? key.hashCode() : 0;
		HamtNode newroot = root.removeEntry(hash, key, val, 0, this);
		root = newroot != null ? newroot : HamtNode.EMPTY;
		// Returns true only if the trie call changed size, which means the key was present with
		// that value.
		return lastSize != size;
	}
}
