/*
 * Looks up the item at index in the group's items once, at construction, and keeps it with a count
 * and label.
 */
package unnamed;

public final class IndexedItemRef {
    public final TrackSupportInfo item;
    public final int count;
    public final String label;

    public IndexedItemRef(TrackSupportGroup group, int index, int count, String label) {
        this.item = (TrackSupportInfo) group.items.get(index);
        this.count = count;
        this.label = label;
    }

}
