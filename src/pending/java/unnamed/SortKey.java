/*
 * Mutable record holding a Comparable key, an offset, an index and a marked flag, with one
 * constructor for each partial case. An element only carries its own marked flag when it is a
 * MarkedSortElement, and a String key is always marked.
 */
package unnamed;

public final class SortKey {
    public long offset;
    public int index;
    public boolean marked;
    public Comparable key;

    public SortKey(SortElement element, long offset, int index) {
        this.key = element;
        this.offset = offset;
        this.index = index;
        this.marked = (element instanceof MarkedSortElement) && ((MarkedSortElement)element).marked;
    }

    public SortKey(String key) {
        this.key = key;
        this.marked = true;
        this.index = 0;
    }

    public SortKey(int index, boolean marked) {
        this.marked = marked;
        this.index = index;
    }

    public SortKey(boolean marked) {
        this.marked = marked;
        this.index = 0;
    }

    public SortKey() {
    }
}
