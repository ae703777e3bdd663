/*
 * Listener told when an item at a position changes or is removed.
 */
package unnamed;

public interface ItemChangeListener2 {
    void onItemChanged(ItemModel item, int position);

    void onItemRemoved(ItemModel emoji, int position);
}
