package com.zenrimex.cyvabex.doodle.stickerlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import unnamed.GlideRequestManagerHandle;
import unnamed.StickerItem;

/**
 * Shows the sticker images of one category in a grid, loaded with Glide.
 */
public class StickerListRecyclerAdapter extends BaseQuickAdapter<StickerItem, BaseViewHolder> {
    public StickerListRecyclerAdapter(int layoutResId, List<StickerItem> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, StickerItem item) {
        ((GlideRequestManagerHandle) Glide.with(mContext))
                .load(item.image)
                .into((ImageView) helper.getView(R.id.grl_iv));
    }
}
