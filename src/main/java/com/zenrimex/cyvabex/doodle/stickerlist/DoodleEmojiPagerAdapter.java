/*
 * Builds the pages of a ViewPager of emoji groups, one page per entry of
 * EmojiUtils.getFixedEmojiList(). Each page is an inflated RecyclerView with a grid layout, filled
 * by a DoodleEmojiListRecyclerAdapter with that group's emojis. A tap on a cell is passed on to
 * the listener given at construction as the tapped CharSequence. Pages are added to the container
 * when created and removed when destroyed, and the page view itself is the key object the pager
 * tracks.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.emoji.EmojiUtils;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.cyvabex.R;

import java.util.List;

public class DoodleEmojiPagerAdapter extends PagerAdapter {

    /**
     * One element per pager page; getCount returns its size, so the page position indexes this
     * list directly.
     */
    public final List<EmojiUtils.EmojiWrap> mEmojiData = EmojiUtils.getFixedEmojiList();
    public final OnItemClickListener mOnItemClickListener;

    public DoodleEmojiPagerAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mEmojiData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        EmojiUtils.EmojiWrap emojiWrap = mEmojiData.get(position);
        // The page layout's root view is the RecyclerView itself
        RecyclerView recycler = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_sticker, container, false);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration without code changes.
        recycler.setLayoutManager(new FixGridLayoutManager(container.getContext(), container.getContext().getResources().getInteger(R.integer.call_doodle_emoji_span_count)));
        BaseQuickAdapter recyclerAdapter = new DoodleEmojiListRecyclerAdapter(R.layout.item_doodle_emoji_list, emojiWrap.getEmojis());
        recyclerAdapter.setOnItemClickListener((baseQuickAdapter, view, position1) -> {
            // A null listener is allowed; taps are then ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClicked((CharSequence) baseQuickAdapter.getItem(position1));
            }
        });
        recyclerAdapter.bindToRecyclerView(recycler);
        // The page must be in the container before it is returned, and this same view is what
        // destroyItem later removes.
        container.addView(recycler);
        return recycler;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClicked(CharSequence emoji);
    }
}
