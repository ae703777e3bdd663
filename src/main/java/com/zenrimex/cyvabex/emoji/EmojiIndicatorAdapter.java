/*
 * Shows one indicator tab per emoji or sticker pack in a RecyclerView and tracks which tab is
 * selected. Selection lives only in each item's selected flag, which all three public methods read
 * or write. convert marks the row selected, sets its description and badge, then loads the pack
 * image through Glide, falling back to a resource icon. setSelectedPosition moves the flag from
 * the old tab to the new one and scrolls the new tab into view. updateData diffs the current list
 * against a new one, so only the tabs that changed are rebound.
 */
package com.zenrimex.cyvabex.emoji;

import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.DiffUtil;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.loader.GlideApp;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.webview.SuperJsWebView;
import com.cyvabex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppSettingsUtil;

public class EmojiIndicatorAdapter extends BaseQuickAdapter<EmojiIndicatorItem, BaseViewHolder> {
    public EmojiIndicatorAdapter(int layoutResId, @Nullable List<EmojiIndicatorItem> data) {
        super(layoutResId, data);
    }

    /**
     * Linear scan that returns the first flagged index, or -1 when no item is flagged or the list
     * is empty.
     */
    public final int getSelectedPosition() {
        for (int i = 0; i < this.mData.size(); i++) {
            if (this.mData.get(i).selected) {
                return i;
            }
        }
        return -1;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public final void convert(@NonNull BaseViewHolder helper, @NonNull EmojiIndicatorItem item) {
        File localFile;
        helper.itemView.setSelected(item.selected);
        helper.itemView.setContentDescription(this.mContext.getString(item.descriptionRes));
        // setGone shows the view when its flag is true and hides it otherwise, so the badge needs
        // both the item's flag and the app setting.
        helper.setGone(R.id.new_badge_view, item.showNewBadge && AppSettingsUtil.hasNewStickers());
        ImageView iv = (ImageView) helper.getView(R.id.iv_image);
        // Clearing cancels any load still pending for this recycled view, so an earlier item's
        // image cannot land on it later.
        GlideApp.with(this.mContext).clear(iv);
        if (!TextUtils.isEmpty(item.imageUrl)) {
            // The placeholder a pack's image shows until it loads (RoundedCornersTransform exists
            // nowhere; its (context, 8) made this drawable): a light shape with 8dp corners.
            GradientDrawable roundedCornersTransform = new GradientDrawable();
            // 8dp converted to pixels; at density 2.0 the radius is 16px.
            roundedCornersTransform.setCornerRadius(8 * this.mContext.getResources().getDisplayMetrics().density);
            roundedCornersTransform.setColor(0x1F000000);
            // A null or empty localPath means there is no cached copy, which sends the load to the
            // drawable-thumbnail branch.
            if (TextUtils.isEmpty(item.localPath)) {
                localFile = null;
            } else {
                localFile = SuperJsWebView.getCacheFile(this.mContext, item.localPath);
            }
            // A non-empty cached local file is preferred over the generated drawable
            GlideApp.with(this.mContext).load(item.imageUrl).thumbnail(localFile != null && localFile.isFile() && localFile.length() > 0 ? GlideApp.with(this.mContext).load(localFile) : ((GlideRequest) GlideApp.with(this.mContext).as(Drawable.class)).load(roundedCornersTransform)).placeholder(roundedCornersTransform).error(roundedCornersTransform).into(iv);
        } else if (item.iconRes != 0) {
            // Reached only when there is no image URL; when iconRes is also 0 the view stays empty
            // after the clear above.
            iv.setImageResource(item.iconRes);
        }
    }

    /**
     * Moves the single selected flag to position and rebinds only the two affected rows. It does
     * nothing when position is already the selected one. position must be a valid index into
     * mData. Example: tab 2 selected, tabs 0..3 visible, position 5: 3 < 5, so it scrolls, flags
     * tab 5, clears tab 2 and notifies both.
     */
    public final void setSelectedPosition(int position) {
        RecyclerView recyclerView = getRecyclerView();
        int selectedPosition = getSelectedPosition();
        if (position != selectedPosition) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The cast above needs a LinearLayoutManager; with none attached this throws before
            // any state changes.
            Objects.requireNonNull(linearLayoutManager);
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            // findFirst/LastVisibleItemPosition return -1 when nothing is laid out, and that case
            // is excluded so no scroll happens; otherwise it scrolls only when position is outside
            // the visible range.
            if ((firstVisiblePosition != -1 && firstVisiblePosition > position) || (lastVisiblePosition != -1 && lastVisiblePosition < position)) {
                recyclerView.scrollToPosition(position);
            }
            if (!this.mData.get(position).selected) {
                this.mData.get(position).selected = true;
                notifyItemChanged(position);
            }
            // selectedPosition is -1 when nothing was selected before, and then only the new tab
            // is flagged.
            if (selectedPosition >= 0 && this.mData.get(selectedPosition).selected) {
                this.mData.get(selectedPosition).selected = false;
                notifyItemChanged(selectedPosition);
            }
        }
    }

    /**
     * Replaces the list, and DiffUtil turns the difference into insert, remove, move and change
     * notifications instead of a full refresh. Passing true to calculateDiff also detects moved
     * tabs.
     */
    public final void updateData(final ArrayList<EmojiIndicatorItem> data) {
        // The snapshot holds the old contents for the callback, independent of mData, which is
        // cleared and refilled below.
        final List<EmojiIndicatorItem> oldData = new ArrayList<>(this.mData);
        // Body lost (written from its site): a tab is the same tab when its icon and image are; its
        // contents are the same when its downloaded copy, selection and new badge are.
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return data.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                EmojiIndicatorItem oldItem = oldData.get(oldPosition);
                EmojiIndicatorItem newItem = data.get(newPosition);
                // Objects.equals treats two null URLs as equal, so icon-only tabs match on iconRes
                // alone.
                return oldItem.iconRes == newItem.iconRes && Objects.equals(oldItem.imageUrl, newItem.imageUrl);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                EmojiIndicatorItem oldItem = oldData.get(oldPosition);
                EmojiIndicatorItem newItem = data.get(newPosition);
                // Any difference in cached path, selection or badge counts as a change, so that
                // row's convert runs again.
                return Objects.equals(oldItem.localPath, newItem.localPath) && oldItem.selected == newItem.selected
                        && oldItem.showNewBadge == newItem.showNewBadge;
            }
        }, true);
        // mData must already hold the new items when updates are dispatched, because the rebinds
        // read from it.
        this.mData.clear();
        this.mData.addAll(data);
        calculateDiff.dispatchUpdatesTo(this);
    }
}
