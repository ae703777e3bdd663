package com.zenrimex.cyvabex.doodle.stickerlist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiIndicatorClickListener;
import com.zenrimex.cyvabex.emoji.EmojiIndicatorItem;
import unnamed.IndicatorListener;
import unnamed.ListItemAnimator;
import unnamed.SelectableMultiItem;
import unnamed.StickerIndicatorItem;
import unnamed.StickerResources;

/**
 * 涂鸦分类列表Adapter
 */

public class DoodleIndicatorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final DoodleEmojiIndicatorAdapter emojiAdapter;
    /**
     * Starts at 1, so the first selectPosition(1) call returns early.
     */
    public int selectedPosition = 1;
    public IndicatorListener itemListener;

    public DoodleIndicatorAdapter(ArrayList<MultiItemEntity> items) {
        super(items);
        addItemType(0, R.layout.doodle_indicator_list_item);
        addItemType(1, R.layout.doodle_indicator_emoji_title_list_item);
        // Emoji分类列表Adapter
        final List<EmojiIndicatorItem> indicators = StickerResources.getDefaultStickers();
        emojiAdapter = new DoodleEmojiIndicatorAdapter(R.layout.doodle_indicator_emoji_list_item, indicators);
        // The emoji category list is built once here and shared by every row that binds type 1.
        emojiAdapter.setOnItemClickListener(new EmojiIndicatorClickListener(this));
    }

    @Override
    public final void convert(BaseViewHolder helper, MultiItemEntity item) {
        final int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0: {
                // Type 0 rows must hold StickerIndicatorItem, or the cast fails.
                StickerIndicatorItem indicator = (StickerIndicatorItem) item;
                helper.setImageResource(R.id.dil_iv_icon, indicator.iconRes)
                        .setGone(R.id.dil_iv_reveal, indicator.selected)
                        .setGone(R.id.dil_iv_edge, indicator.edgeVisible);
                break;
            }
            case 1: {
                // The arrow icon and the emoji list are shown in turn, depending on whether the
                // title row is expanded.
                SelectableMultiItem subItem = (SelectableMultiItem) item;
                helper.setImageResource(R.id.dil_iv_icon, R.drawable.ic_zuojiantou)
                        .setGone(R.id.dil_iv_icon, !subItem.expanded)
                        .setGone(R.id.dil_rv_emoji, subItem.expanded);
                RecyclerView rvEmoji = helper.getView(R.id.dil_rv_emoji);
                // 去掉刷新的闪烁
                ListItemAnimator itemAnimator = new ListItemAnimator();
                // Change animations are turned off so that notifyItemChanged on a selection does
                // not flicker.
                itemAnimator.supportsChangeAnimations = false;
                rvEmoji.setItemAnimator(itemAnimator);
                // 设置Emoji分类列表Adapter
                rvEmoji.setAdapter(emojiAdapter);
                break;
            }
        }
    }

    public final void selectPosition(int position) {
        RecyclerView rv = getRecyclerView();
        // 更新处于选中状态的项目
        if (position == selectedPosition || rv == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) rv.getLayoutManager());
        if (linearLayoutManager != null
                && (linearLayoutManager.d1() > position || linearLayoutManager.h1() < position)) {
            rv.scrollToPosition(position);
        }
        // Only sticker rows keep a selected flag; emoji title rows are skipped but can still
        // become selectedPosition.
        if (mData.get(position) instanceof StickerIndicatorItem) {
            ((StickerIndicatorItem) mData.get(position)).selected = true;
            notifyItemChanged(position);
        }
        if (mData.get(selectedPosition) instanceof StickerIndicatorItem) {
            ((StickerIndicatorItem) mData.get(selectedPosition)).selected = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
    }
}
