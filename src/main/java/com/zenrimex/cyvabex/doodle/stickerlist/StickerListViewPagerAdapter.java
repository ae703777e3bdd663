/*
 * Builds the pages of the sticker picker's ViewPager, one per group from
 * DoodleStickerUtils.getStickerList. The "Recent" category gets a grid of recently used stickers
 * read from Realm at construction. The "Emoji" category gets a nested ViewPager driven by
 * DoodleEmojiPagerAdapter. Every other category gets a grid of that group's items. Each kind of
 * tap is turned into a DoodleStickerItem and passed to the OnItemClickListener. The nested emoji
 * pager's position is kept in a field, so setEmojiCurrentItem works whether or not the emoji page
 * exists yet.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.db.RecentDoodleSticker;
import com.zenrimex.cyvabex.db.RecentDoodleStickerManager;
import com.zenrimex.cyvabex.fix.FixGridLayoutManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.R;

import io.realm.Realm;

import java.util.List;
import java.util.Objects;

public class StickerListViewPagerAdapter extends PagerAdapter {

    public final List<DoodleStickerList> mStickerList;
    public final List<RecentDoodleSticker> mRecentList;

    public final OnItemClickListener mOnItemClickListener;
    public OnEmojiPageChangeListener mOnEmojiPageChangeListener;

    /**
     * Remembered so a freshly created emoji page opens on the last chosen emoji group.
     */
    public int mEmojiCurrentPosition;
    /**
     * Points to the pager of the most recently created emoji page.
     */
    public ViewPager mEmojiViewPager;

    public StickerListViewPagerAdapter(Context context, OnItemClickListener listener) {
        mStickerList = DoodleStickerUtils.getStickerList(context);
        Realm realm = RealmHelper.getInstance();
        try {
            // copyFromRealm detaches the records, so the list stays readable after the realm is
            // closed in the finally block.
            mRecentList = realm.copyFromRealm(RecentDoodleStickerManager.getShownRecentList(realm));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        mOnItemClickListener = listener;
    }

    public void setOnEmojiPageChangeListener(OnEmojiPageChangeListener onEmojiPageChangeListener) {
        mOnEmojiPageChangeListener = onEmojiPageChangeListener;
    }

    @Override
    public int getCount() {
        return mStickerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DoodleStickerList stickerList = mStickerList.get(position);
        // The category string alone decides the page kind, and the two comparisons are
        // case-sensitive.
        boolean isRecent = "Recent".equals(stickerList.getCategory());
        boolean isEmoji = "Emoji".equals(stickerList.getCategory());
        View pageView;
        if (isRecent) {
            pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_sticker, container, false);
            RecyclerView recycler = pageView.findViewById(R.id.recycler_view);
            recycler.setLayoutManager(new FixGridLayoutManager(container.getContext(), container.getContext().getResources().getInteger(R.integer.call_doodle_recent_span_count)));
            BaseQuickAdapter recyclerAdapter = new StickerRecentRecyclerAdapter(mRecentList);
            recyclerAdapter.setOnItemClickListener((baseQuickAdapter, view, position1) -> {
                if (mOnItemClickListener != null) {
                    RecentDoodleSticker item = (RecentDoodleSticker) baseQuickAdapter.getItem(position1);
                    Objects.requireNonNull(item);
                    // Rebuilds a DoodleStickerItem from the stored recent record. The drawable id
                    // is resolved through the record, and the premium flag is looked up by its
                    // category.
                    DoodleStickerItem i = new DoodleStickerItem(item.getCategory());
                    i.setUnicode(item.getEmoji());
                    i.setName(item.getStickerName());
                    i.setDrawableResId(item.getStickerResId(view.getContext()));
                    i.setNeedPremium(DoodleStickerUtils.isNeedPremiumCategory(view.getContext(), item.getCategory()));
                    mOnItemClickListener.onItemClicked(i);
                }
            });
            // Shown instead of the grid when there are no recent stickers.
            recyclerAdapter.setEmptyView(View.inflate(container.getContext(), R.layout.layout_empty_recent_doodle_sticker, null));
            recyclerAdapter.bindToRecyclerView(recycler);
        } else if (isEmoji) {
            pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_sticker_emoji, container, false);
            mEmojiViewPager = pageView.findViewById(R.id.emoji_view_pager);
            DoodleEmojiPagerAdapter emojiPagerAdapter = new DoodleEmojiPagerAdapter(emoji -> {
                if (mOnItemClickListener != null) {
                    // Emoji taps produce an item carrying only the "Emoji" category and the emoji
                    // text, with no name or resource ids.
                    DoodleStickerItem i = new DoodleStickerItem("Emoji");
                    i.setUnicode(String.valueOf(emoji));
                    mOnItemClickListener.onItemClicked(i);
                }
            });
            mEmojiViewPager.setAdapter(emojiPagerAdapter);
            // Forwards inner page changes. The listener is read at each event, so setting it after
            // the page is built still takes effect.
            mEmojiViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (mOnEmojiPageChangeListener != null) {
                        mOnEmojiPageChangeListener.onPageSelected(position);
                    }
                }
            });
            mEmojiViewPager.setCurrentItem(mEmojiCurrentPosition);
        } else {
            pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_sticker, container, false);
            RecyclerView recycler = pageView.findViewById(R.id.recycler_view);
            recycler.setLayoutManager(new FixGridLayoutManager(container.getContext(), container.getContext().getResources().getInteger(R.integer.call_doodle_sticker_span_count)));
            BaseQuickAdapter recyclerAdapter = new StickerListRecyclerAdapter(R.layout.item_doodle_sticker_list, stickerList.getItemList());
            recyclerAdapter.setOnItemClickListener((baseQuickAdapter, view, position1) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked((DoodleStickerItem) baseQuickAdapter.getItem(position1));
                }
            });
            recyclerAdapter.bindToRecyclerView(recycler);
        }
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Stores the position for emoji pages created later, and moves the current emoji pager right
     * away if one has already been built.
     */
    public void setEmojiCurrentItem(int position) {
        mEmojiCurrentPosition = position;
        if (mEmojiViewPager != null) {
            mEmojiViewPager.setCurrentItem(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(DoodleStickerItem item);
    }

    public interface OnEmojiPageChangeListener {
        void onPageSelected(int position);
    }
}
