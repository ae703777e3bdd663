/*
 * Binds emoji indicator items to RecyclerView rows, setting the icon, badge, selected state and
 * accessibility description for each row. setSelectedPosition moves the single selection: it
 * scrolls the new index into full view when needed, marks that item selected, clears the old one
 * and refreshes both rows. The selected flag is stored on the items themselves, while
 * selectedPosition records which index holds it.
 */
package com.zenrimex.cyvabex.emojikeyboard;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.emoji.EmojiIndicatorItem;
import com.zenrimex.cyvabex.utils.FeatureFlags;
import com.cyvabex.R;

import java.util.List;

public class EmojiIndicatorAdapter extends BaseQuickAdapter<EmojiIndicatorItem, BaseViewHolder> {
    /**
     * Starts at 0, so item 0 counts as the current selection before any call.
     */
    private int selectedPosition = 0;

    public EmojiIndicatorAdapter(List<EmojiIndicatorItem> data) {
        super(R.layout.item_emoji_indicator, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiIndicatorItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, EmojiIndicatorItem item) {
        holder.setImageResource(R.id.iv_indicator, item.getIconRes())
                .setImageResource(R.id.iv_badge,
                        FeatureFlags.useBadgeIcon() ? R.drawable.ic_indicator_badge :
                                (FeatureFlags.useAltBadgeIcon() ? R.drawable.ic_indicator_badge_alt : 0))
                .setGone(R.id.iv_badge, item.isBadgeVisible());
        holder.itemView.setSelected(item.isSelected());
        // The description text comes from each item's string resource, so every row gives screen
        // readers its own label.
        holder.itemView.setContentDescription(mContext.getString(item.getDescriptionRes()));
    }

    /**
     * Needs an attached RecyclerView with a LinearLayoutManager and an index inside mData; passing
     * the current index does nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        RecyclerView recyclerView = this.getRecyclerView();
        if (selectedPosition != this.selectedPosition) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // A value of -1 means no item is fully visible, and that side is then not tested. With
            // positions 3 to 7 fully visible, selecting 9 scrolls the list and selecting 5 does
            // not.
            if ((firstVisibleItemPosition != -1 && firstVisibleItemPosition > selectedPosition) ||
                    (lastVisibleItemPosition != -1 && lastVisibleItemPosition < selectedPosition)) {
                recyclerView.scrollToPosition(selectedPosition);
            }

            // The new item is set first and the old one cleared after; each row is refreshed only
            // if its flag actually changes.
            if (!mData.get(selectedPosition).isSelected()) {
                mData.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);
            }
            if (mData.get(this.selectedPosition).isSelected()) {
                mData.get(this.selectedPosition).setSelected(false);
                notifyItemChanged(this.selectedPosition);
            }
            this.selectedPosition = selectedPosition;
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }
}
