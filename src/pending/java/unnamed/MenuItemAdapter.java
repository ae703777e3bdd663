/*
 * List adapter over a menu's entries that can hide one entry, the menu's expanded item.
 * updateHiddenIndex finds that item's index in the full item list, and getCount and getItem then
 * skip over it. notifyDataSetChanged recomputes the index before telling observers. getView
 * inflates or reuses a row, enables a group divider when the group changes from the previous row,
 * and binds the entry.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    public final int itemLayout;
    public final MenuBase helper;
    public boolean showIcons;
    public final LayoutInflater inflater;
    public final boolean showAll;
    /**
     * Index of the skipped entry, or -1 when nothing is hidden.
     */
    public int hiddenIndex = -1;

    public MenuItemAdapter(MenuBase menuBuilder, LayoutInflater layoutInflater, boolean showAll, int itemLayout) {
        this.showAll = showAll;
        this.inflater = layoutInflater;
        this.helper = menuBuilder;
        this.itemLayout = itemLayout;
        // Runs in the constructor because getCount and getItem both read hiddenIndex.
        updateHiddenIndex();
    }

    public final void updateHiddenIndex() {
        MenuBase menuBuilder = this.helper;
        MenuEntry menuItemImpl = menuBuilder.expandedItem;
        if (menuItemImpl != null) {
            // Refreshes first so the search runs over the current item list.
            menuBuilder.refresh();
            ArrayList nonActionItems = menuBuilder.items;
            int size = nonActionItems.size();
            for (int i = 0; i < size; i++) {
                MenuEntry item = (MenuEntry) nonActionItems.get(i);
                if (item == menuItemImpl) {
                    this.hiddenIndex = i;
                    return;
                }
            }
        }
        // Reached when there is no expanded item or it is not in the list.
        this.hiddenIndex = -1;
    }

    @Override
    public final MenuEntry getItem(int position) {
        ArrayList items;
        if (this.showAll) {
            this.helper.refresh();
            items = this.helper.items;
        } else {
            items = this.helper.visibleItems();
        }
        int hiddenIndex = this.hiddenIndex;
        // Positions at or after the hidden one move up by one. With hiddenIndex 2, positions 0 and
        // 1 are unchanged and position 2 returns entry 3.
        if (hiddenIndex >= 0 && position >= hiddenIndex) {
            position++;
        }
        return (MenuEntry) items.get(position);
    }

    @Override
    public final int getCount() {
        ArrayList items;
        if (this.showAll) {
            this.helper.refresh();
            items = this.helper.items;
        } else {
            items = this.helper.visibleItems();
        }
        // Reports one fewer than the list size while an entry is hidden, matching the shift in
        // getItem.
        return this.hiddenIndex < 0 ? items.size() : items.size() - 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(this.itemLayout, parent, false);
        }
        int currentGroupId = getItem(position).groupId;
        int previousGroupId = position - 1;
        // The first row compares with its own group, so it never gets a divider.
        int previousGroupId2 = previousGroupId >= 0 ? getItem(previousGroupId).groupId : currentGroupId;
        ListMenuItemView listItemView = (ListMenuItemView) convertView;
        listItemView.setGroupDividerEnabled(this.helper.shouldShowDividers() && currentGroupId != previousGroupId2);
        if (this.showIcons) {
            listItemView.setForceShowIcon(true);
        }
        ((MenuItemView) convertView).bind(getItem(position));
        return convertView;
    }

    @Override // android.widget.BaseAdapter
    public final void notifyDataSetChanged() {
        // Recomputed first so observers that query again see counts and positions for the current
        // expanded item.
        updateHiddenIndex();
        super.notifyDataSetChanged();
    }
}
