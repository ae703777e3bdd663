/*
 * Pages the chat input panel's emojis and stickers in a ViewPager. The index methods derive each
 * page's position from searchEnabled and whether recentItems is non-null, and instantiateItem uses
 * the same arithmetic to decide what a position holds. It builds a RecyclerView grid for that
 * page, and PageItemsAdapter binds each cell and reports taps to the listener. getItemPosition
 * answers POSITION_NONE, so every notifyDataSetChanged from updateLayout or refreshEmojiData
 * rebuilds all pages.
 */
package com.zenrimex.cyvabex.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.emoji.EmojiUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;
import unnamed.FileUrlChecker;
import com.zenrimex.cyvabex.db.RecentEmoji;
import unnamed.StickerActionListener;
import unnamed.ThemeUtils;
import com.cyvabex.R;

/**
 * The chat input panel's emoji and sticker pager (the panel's adapter is lost; unnamed.EmojiPagerAdapter
 * is another class, the emoji panel fragment's). Written from its sites (BottomActionPanel.initEmojiPanel,
 * refreshEmojiLayout, buildMoreItems' tabs, StickerPagerListener) with only the members they call:
 * page 0 the GIF search (the pager switches to the search bar there), then the recent emojis, the
 * emojis, the custom stickers (an "add" tile first), and one page per sticker pack. A tap reports to
 * the panel as StickerActionListener.
 */
public final class StickerEmojiPagerAdapter extends PagerAdapter {

    /**
     * Fixed for the adapter's life; when true, every other page sits one position later.
     */
    public final boolean searchEnabled;
    /**
     * Replaced by refreshEmojiData; null removes the recent page and moves the emoji, custom and
     * pack pages back by one.
     */
    public RealmResults recentItems;
    public final List pageData;
    public final RealmResults stickerPacks;
    public final RealmResults stickers;
    public final StickerActionListener listener;
    /**
     * Divided by the span to give each grid cell's height.
     */
    public int pagerWidth;

    public StickerEmojiPagerAdapter(Context context, boolean searchEnabled, int pagerWidth, RealmResults recentItems,
                                    List pageData, RealmResults stickerPacks, RealmResults stickers,
                                    StickerActionListener listener) {
        this.searchEnabled = searchEnabled;
        this.pagerWidth = pagerWidth;
        this.recentItems = recentItems;
        this.pageData = pageData;
        this.stickerPacks = stickerPacks;
        this.stickers = stickers;
        this.listener = listener;
    }

    /** The GIF search page (StickerPagerListener opens the search bar there); -1 without search. */
    public int getStickerPageIndex() {
        return searchEnabled ? 0 : -1;
    }

    /** The emoji page, after the search and the recent emojis (as StickerPagerListener counts it). */
    public int getEmojiPageIndex() {
        // Example: with search and recents the emojis are at 2; with neither they are at 0.
        return (searchEnabled ? 1 : 0) + (recentItems != null ? 1 : 0);
    }

    /** The page the panel opens on: the emojis. */
    public int getDefaultPageIndex() {
        return getEmojiPageIndex();
    }

    /** The first sticker pack's page, after the custom stickers' page. */
    public int getStickerStartIndex() {
        // The +2 skips the emoji page and the custom sticker page; with search and recents the
        // custom page is 3 and the first pack 4.
        return getEmojiPageIndex() + 2;
    }

    /**
     * A page shown while the emoji button is selected. Body lost, written from its sites: the
     * event's name and values are lost (Value lost: in no source), so nothing is tracked.
     */
    public void trackPageView(String fromPath, Person person, int page) {
    }

    /** A new pager width (the panel's size changed): the pages are laid out again. */
    public void updateLayout(Context context, int pagerWidth) {
        if (this.pagerWidth != pagerWidth) {
            this.pagerWidth = pagerWidth;
            // Only a real change notifies, since each notify rebuilds every page.
            notifyDataSetChanged();
        }
    }

    /** New recent emojis; the pages are rebuilt when asked to. */
    public void refreshEmojiData(Context context, RealmResults recentItems, boolean notify) {
        // With notify false, pages already built keep the earlier list until a later
        // notifyDataSetChanged.
        this.recentItems = recentItems;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: search, recents and 3 packs give 4 + 3 = 7 pages; a null stickerPacks adds
        // none.
        return getStickerStartIndex() + (stickerPacks != null ? stickerPacks.size() : 0);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notify, so pages follow
        // changed indices and data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own RecyclerView, so the view and the object are the same
        // instance.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        RecyclerView page = new RecyclerView(context);
        List<Object> items = new ArrayList<>();
        boolean emojis = false;
        // Without search the index is -1, which matches no position.
        if (position == getStickerPageIndex()) {
            // The search page stays empty: selecting it switches the panel to the search bar.
        } else if (recentItems != null && position == getEmojiPageIndex() - 1) {
            for (Object recent : recentItems) {
                // Each result is cast to RecentEmoji, and its emoji fills the grid in the results'
                // order.
                items.add(((RecentEmoji) recent).getEmoji());
            }
            emojis = true;
        } else if (position == getEmojiPageIndex()) {
            if (pageData != null) {
                for (Object group : pageData) {
                    // All emoji groups are flattened into one grid with no headers between them.
                    items.addAll(((EmojiUtils.EmojiWrap) group).getEmojis());
                }
            }
            emojis = true;
        } else if (position == getEmojiPageIndex() + 1) {
            // The add tile comes first, so the custom page has at least one cell even when
            // stickers is null or empty.
            items.add(ADD_TILE);
            if (stickers != null) {
                items.addAll(stickers);
            }
        } else {
            // Every remaining position maps to a pack; getCount counts packs only when
            // stickerPacks is non-null, so this branch is reached only when it is.
            ROStickerPack pack = (ROStickerPack) stickerPacks.get(position - getStickerStartIndex());
            if (pack != null && pack.getItems() != null) {
                items.addAll(pack.getItems());
            }
        }
        // Emoji pages take their column count from an integer resource, sticker pages from a theme
        // attribute.
        int span = emojis ? context.getResources().getInteger(R.integer.call_doodle_emoji_span_count)
                : ThemeUtils.resolveThemeInt(context, R.attr.attr_refresh_emoji_layout);
        page.setLayoutManager(new GridLayoutManager(context, Math.max(1, span)));
        // Example: a pager 1080 px wide with 8 columns gives 135 px cells; the max(1) guards keep
        // a zero width or span from dividing by zero or giving empty cells.
        page.setAdapter(new PageItemsAdapter(items, Math.max(1, pagerWidth / Math.max(1, span))));
        container.addView(page);
        return page;
    }

    /**
     * A sentinel compared by identity, so it can never match a data item.
     */
    private static final Object ADD_TILE = new Object();

    /** One page's grid: emojis as text, stickers as images, the custom page's "add" tile first. */
    private final class PageItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> items;
        private final int cellSize;

        PageItemsAdapter(List<Object> items, int cellSize) {
            this.items = items;
            this.cellSize = cellSize;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a text cell for emojis; every other item, the add tile included, gets an
            // image cell.
            return items.get(position) instanceof CharSequence ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell;
            if (viewType == 0) {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
                cell = text;
            } else {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cell = image;
            }
            // The cell fills its column and takes cellSize as its height, so with the grid as wide
            // as pagerWidth the cells come out about square.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            View cell = holder.itemView;
            // Holders are recycled, so the long-press is cleared first; only custom stickers set
            // it again, and a reused cell cannot keep an earlier sticker's delete action.
            cell.setOnLongClickListener(null);
            if (item instanceof CharSequence) {
                CharSequence emoji = (CharSequence) item;
                ((TextView) cell).setText(emoji);
                // The emoji reaches the listener both as the CharSequence and as its String.
                cell.setOnClickListener(v -> listener.onEmojiSelected(emoji, emoji.toString()));
            } else if (item == ADD_TILE) {
                ((ImageView) cell).setImageResource(android.R.drawable.ic_input_add);
                cell.setOnClickListener(v -> listener.onAddCustomSticker());
            } else if (item instanceof ROSticker) {
                ROSticker sticker = (ROSticker) item;
                loadFile((ImageView) cell, sticker.getFileUrl());
                cell.setOnClickListener(v -> listener.onStickerSend(sticker));
                // A long press on a custom sticker asks to delete it; returning true consumes the
                // press so no click follows.
                cell.setOnLongClickListener(v -> {
                    listener.onStickerDelete(sticker);
                    return true;
                });
            } else if (item instanceof ROStickerPackItem) {
                ROStickerPackItem packItem = (ROStickerPackItem) item;
                if (!TextUtils.isEmpty(packItem.getThumbnailUrl())) {
                    // A pack item's thumbnail URL is preferred, and its file is loaded only when
                    // there is none.
                    Glide.with(cell).load(packItem.getThumbnailUrl()).into((ImageView) cell);
                } else {
                    loadFile((ImageView) cell, packItem.getFileUrl());
                }
                cell.setOnClickListener(v -> listener.onStickerItemSend(packItem));
            }
        }

        private void loadFile(ImageView view, ROFileUrl fileUrl) {
            // A null URL clears the image, so a recycled cell does not go on showing the previous
            // sticker.
            if (fileUrl == null) {
                view.setImageDrawable(null);
                return;
            }
            String local = fileUrl.getLocalUriString();
            // A local copy is preferred; only without one is the remote address resolved through
            // FileUrlChecker.
            Glide.with(view).load(!TextUtils.isEmpty(local) ? local : FileUrlChecker.resolveUrl(fileUrl)).into(view);
        }
    }
}
