/*
 * Binds ROStickerPack rows for a reorderable list. convert loads each pack's cover and display
 * name, then styles the row by its position so that consecutive rows form the first, middle and
 * last pieces of one card, or a single piece when there is at most one item. onCreateViewHolder
 * prepares each row's two icons once, registering a click on one and a HolderTouchListener on the
 * other. moveItem reorders the backing data and notifies the adapter. Row paddings come from three
 * fields built in the constructor and read through the get*Padding methods.
 */
package com.zenrimex.cyvabex.sticker.manage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.webview.SuperJsWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import unnamed.CardBackgrounds;
import unnamed.ColorResolver;
import unnamed.DispatchingFunction;
import unnamed.HolderTouchListener;
import unnamed.PlaceholderDrawable;
import unnamed.StickerCountSupplier;
import unnamed.StickerPackNames;
import unnamed.oya;
import unnamed.x64;
import unnamed.y64;

public final class JTStickerManageAdapter extends BaseQuickAdapter {
    /**
     * Each padding field is built from a StickerCountSupplier with index 0, 1 or 2 and is read
     * only through its getter, which unboxes getValue() as an int.
     */
    public final oya edgePadding;
    public final DispatchingFunction listener;
    public final oya innerPadding;
    public final oya sidePadding;

    public JTStickerManageAdapter(ArrayList arrayList, DispatchingFunction dispatchingFunction) {
        super(2131558730, arrayList);
        this.listener = dispatchingFunction;
        StickerCountSupplier sideSupplier = new StickerCountSupplier(this, 0);
        this.sidePadding = new oya(sideSupplier);

        StickerCountSupplier innerSupplier = new StickerCountSupplier(this, 1);
        this.innerPadding = new oya(innerSupplier);

        StickerCountSupplier edgeSupplier = new StickerCountSupplier(this, 2);
        this.edgePadding = new oya(edgeSupplier);
    }

    /**
     * Truncates the theme dimension to int. getClass() makes a missing mContext fail here with a
     * NullPointerException.
     */
    public static int resolveSidePadding(JTStickerManageAdapter adapter) {
        Context context = adapter.mContext;
        context.getClass();
        return (int) ColorResolver.resolveThemeDimension(context, 2130968837);
    }

    public static int resolveInnerPadding(JTStickerManageAdapter adapter) {
        Context context = adapter.mContext;
        context.getClass();
        return (int) ColorResolver.resolveThemeDimension(context, 2130968839);
    }

    public static int resolveEdgePadding(JTStickerManageAdapter adapter) {
        Context context = adapter.mContext;
        context.getClass();
        return (int) ColorResolver.resolveThemeDimension(context, 2130968840);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object obj) {
        holder.getClass();
        ROStickerPack stickerPack = (ROStickerPack) obj;
        // A null item is left unbound, so the row keeps whatever it last showed.
        if (stickerPack == null) {
            return;
        }
        View view = holder.getView(2131362906);
        AppCompatImageView appCompatImageView = (AppCompatImageView) view;
        ((y64) Glide.with(this.mContext)).l(appCompatImageView);
        PlaceholderDrawable placeholder = new PlaceholderDrawable(Objects.requireNonNull(this.mContext), 12, 4);
        String coverUrl = stickerPack.getCoverUrl();
        File coverFile = (coverUrl == null || coverUrl.length() <= 0) ? null : SuperJsWebView.getCacheFile(this.mContext, coverUrl);
        // Only use a cached cover that is a non-empty file
        if (coverFile != null && (!coverFile.isFile() || coverFile.length() <= 0L)) {
            coverFile = null;
        }
        x64 thumbnailRequest = ((y64) Glide.with(this.mContext)).w(stickerPack.getCoverThumbnailUrl());
        // A missing or zero-length cache file has become null by now, so the fallback request
        // carries the placeholder instead of the file.
        x64 fallbackRequest = coverFile != null ? ((y64) Glide.with(this.mContext)).u(coverFile) : null;
        if (fallbackRequest == null) {
            fallbackRequest = (x64) ((x64) ((y64) Glide.with(this.mContext)).e(Drawable.class)).T(placeholder);
            fallbackRequest.getClass();
        }
        thumbnailRequest.a0(fallbackRequest).v(placeholder).j(placeholder).R(appCompatImageView);

        holder.setText(2131364276, StickerPackNames.displayName(stickerPack));
        View itemView = holder.itemView;
        itemView.getClass();
        // Background and padding depend on position. With three packs, row 0 gets edge padding on
        // top and inner below, row 1 gets inner on both, and row 2 gets inner on top and edge
        // below. Side padding is the same on every row.
        int layoutPosition = holder.getLayoutPosition();
        if (this.mData.size() <= 1) {
            CardBackgrounds.applySingleBackground(itemView);
            itemView.setPaddingRelative(getSidePadding(), getEdgePadding(), getSidePadding(), getEdgePadding());
        } else if (layoutPosition == 0) {
            CardBackgrounds.applyFirstBackground(itemView);
            itemView.setPaddingRelative(getSidePadding(), getEdgePadding(), getSidePadding(), getInnerPadding());
        } else if (layoutPosition == this.mData.size() - 1) {
            CardBackgrounds.applyLastBackground(itemView);
            itemView.setPaddingRelative(getSidePadding(), getInnerPadding(), getSidePadding(), getEdgePadding());
        } else {
            CardBackgrounds.applyMiddleBackground(itemView);
            itemView.setPaddingRelative(getSidePadding(), getInnerPadding(), getSidePadding(), getInnerPadding());
        }
    }

    public final int getEdgePadding() {
        return ((Number) this.edgePadding.getValue()).intValue();
    }

    public final int getSidePadding() {
        return ((Number) this.sidePadding.getValue()).intValue();
    }

    public final int getInnerPadding() {
        return ((Number) this.innerPadding.getValue()).intValue();
    }

    /**
     * For example, from=1, to=3 swaps (1,2) then (2,3), so the item lands at 3 and the two after
     * it move up one. from=3, to=1 swaps (3,2) then (2,1). When from equals to nothing is swapped,
     * but notifyItemMoved is still called.
     */
    public final void moveItem(int from, int to) {
        // Shift the item one step at a time so the others keep their order
        if (from < to) {
            int index = from;
            while (index < to) {
                int next = index + 1;
                Collections.swap(this.mData, index, next);
                index = next;
            }
        } else {
            int last = to + 1;
            if (last <= from) {
                int index = from;
                while (true) {
                    Collections.swap(this.mData, index, index - 1);
                    if (index == last) {
                        break;
                    } else {
                        index--;
                    }
                }
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewGroup.getClass();
        BaseViewHolder holder = super.onCreateViewHolder(viewGroup, viewType);
        holder.getClass();
        AppCompatImageView appCompatImageView = (AppCompatImageView) holder.getView(2131362907);
        appCompatImageView.getClass();
        CardBackgrounds.applyInsets(appCompatImageView, 0, 0);
        Context context = viewGroup.getContext();
        context.getClass();
        // The secondary text colour tint is set only outside foldable mode; otherwise the icon's
        // tint list is left unchanged.
        if (!ColorResolver.isFoldableMode(context)) {
            Context context2 = viewGroup.getContext();
            context2.getClass();
            appCompatImageView.setImageTintList(ColorStateList.valueOf(ColorResolver.resolveThemeInt(context2, android.R.attr.textColorSecondary)));
        }
        // The click goes through BaseQuickAdapter's child-click registration, while the other icon
        // gets a touch listener bound to this adapter and holder.
        holder.addOnClickListener(2131362907);
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) holder.getView(2131362912);
        appCompatImageView2.setOnTouchListener(new HolderTouchListener(1, this, holder));
        return holder;
    }

}
