/*
 * Lists recently used doodle items of two row types. Type 1 rows show emoji text, and type 2 rows
 * load a sticker image whose resource id is looked up by sticker name. Both types depend on the
 * item types registered in the constructor matching getItemType.
 */
package com.zenrimex.cyvabex.doodle.stickerlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.List;

import com.zenrimex.cyvabex.db.RecentDoodleSticker;

public class StickerRecentRecyclerAdapter extends BaseMultiItemQuickAdapter<RecentDoodleSticker, BaseViewHolder> {
    public StickerRecentRecyclerAdapter(List<RecentDoodleSticker> data) {
        super(data);
        addItemType(1, R.layout.item_doodle_emoji_list);
        addItemType(2, R.layout.item_doodle_sticker_list);
    }

    @Override
    public final void convert(BaseViewHolder helper, RecentDoodleSticker item) {
        // Any item type other than 1 falls through to the image branch.
        if (item.getItemType() == 1) {
            helper.setText(R.id.sle_tv_des, item.getEmoji());
            return;
        }
        // The resource id is looked up by name on every bind, and the result is handed to Glide.
        Glide.with(mContext)
                .load(DoodleStickerUtils.findImageResourceId(mContext, item.getStickerName()))
                .into((ImageView) helper.getView(R.id.grl_iv));
    }
}
