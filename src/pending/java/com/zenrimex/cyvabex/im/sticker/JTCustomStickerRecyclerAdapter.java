/*
 * Shows custom stickers after one leading slot at position 0 that carries no sticker. Positions
 * shift by one into the data, so three stickers give four positions and position 1 binds the first
 * sticker. With no data, the count comes straight from the base adapter and every position reports
 * type 1365.
 */
package com.zenrimex.cyvabex.im.sticker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.sticker.ROSticker;

import java.util.List;

import unnamed.CacheStrategy;
import unnamed.GlideRequest;
import unnamed.GlideRequestManagerHandle;

public final class JTCustomStickerRecyclerAdapter extends BaseMultiItemQuickAdapter<ROSticker, BaseViewHolder> {

    public JTCustomStickerRecyclerAdapter(List<ROSticker> data) {
        super(data);
    }

    @Override
    public final ROSticker getItem(int position) {
        if (mData.isEmpty() || position == 0) {
            return null;
        }
        return super.getItem(position - 1);
    }

    /**
     * Type 2 marks the leading slot and type 1 marks every sticker.
     */
    @Override
    public final int getItemViewType(int position) {
        return mData.isEmpty() ? 1365
                : position == 0 ? 2 : 1;
    }

    @Override
    public final int getItemCount() {
        return mData.isEmpty() ? super.getItemCount()
                : super.getItemCount() + 1;
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, ROSticker item) {
        // The leading slot reaches convert as null and binds nothing.
        if (item == null) {
            return;
        }

        // Any earlier request on this recycled view is cleared before the sticker's local file URI
        // is loaded, so a late result cannot land in the wrong cell.
        AppCompatImageView imageView = helper.getView(R.id.im_sticker_image);
        ((GlideRequestManagerHandle) Glide.with(mContext)).clear(imageView);
        ((GlideRequest) ((GlideRequestManagerHandle) Glide.with(mContext))
                .request()
                .load(item.getFileUrl().getLocalUriString()))
                .transitionOptions(CacheStrategy.RESOURCE)
                .into(imageView);
    }
}
