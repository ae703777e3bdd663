/*
 * Shows sticker rows. Each bind loads the item's drawableResId into the row image with Glide,
 * using the adapter's context. No state is kept beyond the library's data list.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;


public class StickerListRecyclerAdapter extends BaseQuickAdapter<DoodleStickerItem, BaseViewHolder> {
    public StickerListRecyclerAdapter(int layoutResId, List<DoodleStickerItem> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, DoodleStickerItem item) {
        // Glide is given the resource id, so each bind goes through Glide's loading rather than
        // setting the image directly.
        Glide.with(mContext)
                .load(item.drawableResId)
                .into((ImageView) helper.getView(R.id.grl_iv));
    }
}
