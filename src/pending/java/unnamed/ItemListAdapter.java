/*
 * Adapter that lists a menu's non-action items but leaves out the menu's expanded item.
 * excludedIndex holds that item's position in the list, or -1, and is recomputed in the
 * constructor and before every data change notification. getCount and getItem both read the list
 * after calling flagActionItems, and shift positions so the hidden item is skipped.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class ItemListAdapter extends BaseAdapter {
    public final ItemListHost host;
    /**
     * Index in nonActionItems of the hidden item, or -1 when none is hidden.
     */
    public int excludedIndex = -1;

    public ItemListAdapter(ItemListHost host) {
        this.host = host;
        updateSelectedPosition();
    }

    public void updateSelectedPosition() {
        MenuBase menu = host.menu;
        MenuItemEntry selected = menu.expandedItem;
        if (selected != null) {
            menu.flagActionItems();
            ArrayList items = menu.nonActionItems;
            // Items are compared by identity, not equals. If the expanded item is not in the list,
            // the index falls back to -1.
            for (int i = 0, size = items.size(); i < size; i++) {
                if ((MenuItemEntry) items.get(i) == selected) {
                    excludedIndex = i;
                    return;
                }
            }
        }
        excludedIndex = -1;
    }

    @Override
    public MenuItemEntry getItem(int position) {
        ItemListHost host = this.host;
        MenuBase menu = host.menu;
        menu.flagActionItems();
        ArrayList items = menu.nonActionItems;
        host.getClass();
        int excluded = excludedIndex;
        // Positions at or past the hidden item move up by one. With items [A,B,C] and
        // excludedIndex 1, position 0 gives A and position 1 gives C.
        if (excluded >= 0 && position >= excluded) {
            position++;
        }
        return (MenuItemEntry) items.get(position);
    }

    @Override
    public int getCount() {
        ItemListHost host = this.host;
        MenuBase menu = host.menu;
        menu.flagActionItems();
        int count = menu.nonActionItems.size();
        host.getClass();
        // With an item hidden, three items give a count of two.
        return excludedIndex < 0 ? count : count - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ItemListHost host = this.host;
            // Only inflates when no recycled view is given. The layout root must be a MenuItemView
            // for the cast below.
            convertView = host.inflater.inflate(2131558416, parent, false);
        }
        ((MenuItemView) convertView).bind(getItem(position));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs before the superclass notifies observers, so they read counts based on the new
        // index.
        updateSelectedPosition();
        super.notifyDataSetChanged();
    }
}
