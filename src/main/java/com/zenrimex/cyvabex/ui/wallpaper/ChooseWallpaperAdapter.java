/*
 * Shows wallpaper thumbnails in a list and marks one row as checked. convert finds each item's
 * small drawable by name, loads it with Glide at 160×286 dp, center-cropped, and shows the
 * selected flag only on the row whose adapter position equals selectedPosition.
 * notifyCheckedAdapterPositionChanged moves that position and rebinds the old and new rows, so
 * exactly one flag stays visible.
 */
package com.zenrimex.cyvabex.ui.wallpaper;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.utils.DensityUtils;

public class ChooseWallpaperAdapter extends BaseQuickAdapter<ChooseWallpaperItem, BaseViewHolder> {

    /**
     * Adapter position of the checked row. Set by the second constructor and by
     * notifyCheckedAdapterPositionChanged, and compared in convert.
     */
    public int selectedPosition;

    public ChooseWallpaperAdapter(int layoutResId, List<ChooseWallpaperItem> data) {
        super(layoutResId, data);
    }

    /** The Kotlin picker's form: the item layout, with the checked row given up front. */
    public ChooseWallpaperAdapter(List<ChooseWallpaperItem> data, int checkedAdapterPosition) {
        this(R.layout.fragment_choose_wallpaper_adapter, data);
        this.selectedPosition = checkedAdapterPosition;
    }

    // Body lost; written from its sites (ChooseWallpaperSupportFragment.onItemClick; the R8
    // ChooseWallpaperFragment.onItemClick does the same inline): move the flag, rebind both rows.
    public final void notifyCheckedAdapterPositionChanged(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        // The old row must be rebound to hide its flag and the new one to show it. If both
        // positions are the same, that row is simply rebound twice.
        notifyItemChanged(previousPosition);
        notifyItemChanged(position);
    }

    @Override
    public final void convert(BaseViewHolder helper, ChooseWallpaperItem item) {
        // getIdentifier returns 0 when no drawable has that name, so a bad resourceSmallName
        // reaches Glide as resource 0.
        int resId = mContext.getResources().getIdentifier(item.resourceSmallName, "drawable", mContext.getPackageName());
        ImageView imageView = helper.getView(R.id.ivWallpaperItem);
        GlideApp.with(mContext).load(resId).override(DensityUtils.dpToPx(mContext, 160), DensityUtils.dpToPx(mContext, 286)).centerCrop().into(imageView);
        helper.setVisible(R.id.cvSelectedFlag, helper.getBindingAdapterPosition() == selectedPosition);
    }
}
