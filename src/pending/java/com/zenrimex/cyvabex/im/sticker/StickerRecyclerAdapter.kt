/*
 * Binds Sticker items into a list whose rows each show one thumbnail. A row finds a drawable by
 * the resource name derived from the sticker's resourceKey and loads it, center-cropped, at one
 * shared size.
 */
package com.zenrimex.cyvabex.im.sticker

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import hh.StickerNames
import hi.DimensionUtils
import jd.Sticker
import jj.BenefitBannerResIds
import jj.CommonResIds
import jj.StickerResIds
import sd.ImageLoader

class StickerRecyclerAdapter(data: List<Sticker>) :
    BaseQuickAdapter<Sticker, BaseViewHolder>(StickerResIds.stickerItem, data) {

    /**
     * Read from dimensions once, on the first bind, because mContext is needed to resolve it.
     */
    private val thumbSize by lazy {
        DimensionUtils.getDimensionPx(mContext, CommonResIds.stickerThumbSize).toInt()
    }

    override fun convert(helper: BaseViewHolder, item: Sticker) {
        val thumbView = helper.getView<AppCompatImageView>(BenefitBannerResIds.stickerImage)
        val resId = mContext.resources.getIdentifier(
            StickerNames.toResName(item.resourceKey),
            "drawable",
            mContext.packageName
        )
        // getIdentifier returns 0 when no drawable has that name, and in that case nothing is
        // loaded into the view.
        if (resId > 0) {
            ImageLoader.with(mContext)
                    .load(resId)
                    .override(thumbSize)
                    .centerCrop()
                    .into(thumbView)
        }
    }
}
