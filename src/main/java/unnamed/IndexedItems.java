/*
 * Pairs an int index with a raw ArrayList, both fixed at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedItems {
    public final int index;
    public final ArrayList items;

    public IndexedItems(int i, ArrayList arrayList) {
        this.index = i;
        this.items = arrayList;
    }
}
