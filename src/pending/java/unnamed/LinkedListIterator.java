/*
 * Walks the nodes of a LinkedNodeMap in link order, starting after map.header and stopping on
 * returning to it. It fails fast when the map's modCount changes through anything other than this
 * iterator's own remove().
 */
package unnamed;

import java.util.Iterator;

public final class LinkedListIterator implements Iterator {
    // 1 时返回节点的 key，否则返回节点本身
    public final int kind;
    public final LinkedNodeMap map;
    public MapNode nextNode;
    public MapNode lastReturned;
    public int expectedModCount;

    /**
     * Takes a snapshot of modCount at creation, so changes made to the map afterwards are caught
     * on the next advance.
     */
    public LinkedListIterator(LinkedNodeMap map, int kind) {
        this.kind = kind;
        this.map = map;
        this.nextNode = map.header.next;
        this.lastReturned = null;
        this.expectedModCount = map.modCount;
    }

    public final Object nextEntry() {
        return this.advance();
    }

    /**
     * The header check comes first, so reaching the end throws no-such-element even if the map was
     * changed. Otherwise a modCount mismatch throws before the iterator moves.
     */
    public final MapNode advance() {
        MapNode node = this.nextNode;
        LinkedNodeMap map = this.map;
        if (node != map.header) {
            if (map.modCount == this.expectedModCount) {
                this.nextNode = node.next;
                this.lastReturned = node;
                return node;
            } else {
                ModificationErrors.throwConcurrentModification();
                return null;
            }
        } else {
            IteratorErrors.throwNoSuchElement();
            return null;
        }
    }

    public final boolean hasNext() {
        boolean result;
        if (this.nextNode != this.map.header) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public Object next() {
        // Kind 1 yields keys; every other kind yields the MapNode itself.
        switch (this.kind) {
            case 1:
                return this.advance().key;
            default:
                return this.nextEntry();
        }
    }

    /**
     * Only valid after a next() call and only once per call. It re-syncs expectedModCount so this
     * removal does not trip the concurrent-modification check.
     */
    public final void remove() {
        MapNode node = this.lastReturned;
        if (node != null) {
            LinkedNodeMap map = this.map;
            map.removeInternal(node, true);
            this.lastReturned = null;
            this.expectedModCount = map.modCount;
        } else {
            Logger4.throwIllegalState();
        }
    }
}
