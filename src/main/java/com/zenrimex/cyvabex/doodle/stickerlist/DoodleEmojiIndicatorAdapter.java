/*
 * Shows emoji category icons, toggling each row's reveal view by its selected flag. selectPosition
 * moves that flag from the previously selected row to the new one and refreshes both rows.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;


/**
 * 涂鸦Emoji分类列表Adapter
 */

public class DoodleEmojiIndicatorAdapter extends BaseQuickAdapter<DoodleEmojiIndicatorEntity.EmojiIndicator, BaseViewHolder> {

    /**
     * Starts at 0 and must match the row whose selected flag is true, because selectPosition
     * clears the flag at this index.
     */
    public int selectedPosition;

    public DoodleEmojiIndicatorAdapter(int layoutResId, List<DoodleEmojiIndicatorEntity.EmojiIndicator> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, DoodleEmojiIndicatorEntity.EmojiIndicator item) {
        helper.setImageResource(R.id.dil_iv_icon, item.resId)
                .setGone(R.id.dil_iv_reveal, item.selected);
    }

    public final void selectPosition(int position) {
        // 更新处于选中状态的项目
        if (position == selectedPosition) {
            return;
        }
        // A position outside the list throws from mData.get before any flag changes.
        mData.get(position).selected = true;
        mData.get(selectedPosition).selected = false;
        notifyItemChanged(position);
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
    }
}
