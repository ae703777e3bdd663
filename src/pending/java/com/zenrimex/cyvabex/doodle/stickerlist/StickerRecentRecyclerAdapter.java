package com.zenrimex.cyvabex.doodle.stickerlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import unnamed.GlideRequestManagerHandle;
import unnamed.RecentStickerItem;
import unnamed.StickerResources;

public class StickerRecentRecyclerAdapter extends BaseMultiItemQuickAdapter<RecentStickerItem, BaseViewHolder> {
    public StickerRecentRecyclerAdapter(List<RecentStickerItem> data) {
        super(data);
    }

    @Override
    public final void convert(BaseViewHolder helper, RecentStickerItem item) {
        // Type 1 rows are text emoji; every other type is looked up as a sticker drawable by its
        // key.
        if (item.getItemType() == 1) {
            helper.setText(R.id.sle_tv_des, item.getText());
            return;
        }
        ((GlideRequestManagerHandle) Glide.with(mContext))
                .load(StickerResources.getStickerDrawableId(mContext, item.getStickerKey()))
                .into((ImageView) helper.getView(R.id.grl_iv));
    }
}
