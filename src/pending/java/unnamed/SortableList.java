/*
 * A raw List that can also be sorted with a ListSorter, copied, and read by index.
 */
package unnamed;

import java.util.List;

public interface SortableList extends List {
    public abstract void sortWith(ListSorter sorter);

    public abstract SortableList copy();

    public abstract List copyToList();

    public abstract Object getItemAt(int index);
}
