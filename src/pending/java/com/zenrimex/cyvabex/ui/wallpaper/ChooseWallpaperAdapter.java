package com.zenrimex.cyvabex.ui.wallpaper;

import android.widget.ImageView;

import com.bumptech.glide.a;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageRequestManager;
import unnamed.WallpaperItem;

public class ChooseWallpaperAdapter extends BaseQuickAdapter<WallpaperItem, BaseViewHolder> {

    public int selectedPosition;

    public ChooseWallpaperAdapter(int layoutResId, List<WallpaperItem> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, WallpaperItem item) {
        // The image is looked up by its drawable name at bind time; an unknown name yields 0, so a
        // missing resource shows nothing rather than failing.
        int resId = mContext.getResources().getIdentifier(item.drawableName, "drawable", mContext.getPackageName());
        ImageView imageView = helper.getView(R.id.ivWallpaperItem);
        ((ImageRequestManager) a.e(mContext)).load(resId).override(DisplayUtils.dpToPx(160), DisplayUtils.dpToPx(286)).centerCrop().into(imageView);
        // Only the row whose adapter position equals selectedPosition shows the flag; changing the
        // field does not rebind rows, so callers must refresh them.
        helper.setVisible(R.id.cvSelectedFlag, helper.getBindingAdapterPosition() == selectedPosition);
    }
}
