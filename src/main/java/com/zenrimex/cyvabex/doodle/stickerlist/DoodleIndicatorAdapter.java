/*
 * Drives the doodle category strip. Type 0 rows show a category icon with reveal and premium
 * markers. The type 1 row shows either an arrow icon or, when expanded, a nested list backed by
 * one emoji category adapter. Taps in that nested list select the emoji group and report its
 * position to itemListener. selectPosition moves the isSelected flag among type 0 rows and scrolls
 * the target into view.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndicatorListener;

/**
 * 涂鸦分类列表Adapter
 */

public class DoodleIndicatorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final DoodleEmojiIndicatorAdapter emojiAdapter;
    /**
     * Starts at 1, so position 1 is treated as selected from the outset, and selectPosition(1)
     * does nothing until the selection moves.
     */
    public int selectedPosition = 1;
    public IndicatorListener itemListener;

    public DoodleIndicatorAdapter(ArrayList<MultiItemEntity> items) {
        super(items);
        addItemType(0, R.layout.doodle_indicator_list_item);
        addItemType(1, R.layout.doodle_indicator_emoji_title_list_item);
        // Emoji分类列表Adapter
        final List<DoodleEmojiIndicatorEntity.EmojiIndicator> indicators = DoodleStickerUtils.getDoodleEmojiIndicatorEntities();
        emojiAdapter = new DoodleEmojiIndicatorAdapter(R.layout.doodle_indicator_emoji_list_item, indicators);
        // The emoji category list is built once here and shared by every row that binds type 1.
        // EmojiIndicatorClickListener (body lost, written from its site): the tapped group is
        // selected and handed to the listener.
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> {
            emojiAdapter.selectPosition(position);
            // itemListener may be null. The position reported is an index within the emoji
            // category list, not within this adapter.
            if (itemListener != null) {
                itemListener.onIndicatorSelected(position);
            }
        });
    }

    @Override
    public final void convert(BaseViewHolder helper, MultiItemEntity item) {
        final int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0: {
                // Type 0 rows must hold DoodleIndicatorEntity, or the cast fails.
                DoodleIndicatorEntity indicator = (DoodleIndicatorEntity) item;
                helper.setImageResource(R.id.dil_iv_icon, indicator.resId)
                        .setGone(R.id.dil_iv_reveal, indicator.isSelected)
                        .setGone(R.id.dil_iv_edge, indicator.needPremium);
                break;
            }
            case 1: {
                // Type 1 rows must hold DoodleEmojiIndicatorEntity, or this cast fails.
                DoodleEmojiIndicatorEntity subItem = (DoodleEmojiIndicatorEntity) item;
                // The arrow icon and the nested list are toggled in opposite directions by
                // expanded.
                helper.setImageResource(R.id.dil_iv_icon, R.drawable.ic_zuojiantou)
                        .setGone(R.id.dil_iv_icon, !subItem.expanded)
                        .setGone(R.id.dil_rv_emoji, subItem.expanded);
                RecyclerView rvEmoji = helper.getView(R.id.dil_rv_emoji);
                // 去掉刷新的闪烁
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);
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
        // Scrolls only when the target lies outside the visible range. This is skipped without a
        // layout manager, and the cast fails for any other kind.
        if (linearLayoutManager != null
                && (linearLayoutManager.findFirstVisibleItemPosition() > position || linearLayoutManager.findLastVisibleItemPosition() < position)) {
            rv.scrollToPosition(position);
        }
        // Only DoodleIndicatorEntity rows carry a flag, yet selectedPosition still moves when the
        // target is the emoji title row.
        if (mData.get(position) instanceof DoodleIndicatorEntity) {
            ((DoodleIndicatorEntity) mData.get(position)).isSelected = true;
            notifyItemChanged(position);
        }
        if (mData.get(selectedPosition) instanceof DoodleIndicatorEntity) {
            ((DoodleIndicatorEntity) mData.get(selectedPosition)).isSelected = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
    }
}
