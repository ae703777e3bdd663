/*
 * Records a TreeItem's layout and collects, in child order, the ids of the children from
 * TreeItem.children(4, item) that the filter accepts.
 */
package unnamed;

import java.util.List;

public final class FilteredItems {
    public final LayoutItem target;
    public final IntArrayBuilder filteredItems;

    public FilteredItems(final TreeItem item, final IdFilter filter) {
        this.target = item.layout;
        final List children = TreeItem.children(4, item);
        // The child count is an upper bound on how many ids are accepted.
        this.filteredItems = new IntArrayBuilder(children.size());
        for (int size = children.size(), i = 0; i < size; ++i) {
            final TreeItem child = (TreeItem) children.get(i);
            if (filter.accepts(child.id)) {
                this.filteredItems.add(child.id);
            }
        }
    }
}
