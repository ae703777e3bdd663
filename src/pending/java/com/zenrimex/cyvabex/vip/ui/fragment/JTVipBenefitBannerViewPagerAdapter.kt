/*
 * Fills each page of a looping VIP benefit banner with a card's background color, title,
 * description and image, taking them from either remote or local fields of the item, depending on
 * whether it has an image URL.
 */
package com.zenrimex.cyvabex.vip.ui.fragment

import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter
import com.zenrimex.cyvabex.vip.model.VipBenefitBannerItem
import resources.BenefitBannerResIds
import imagetarget.ImageViewTarget
import imageloader.ImageLoader

class JTVipBenefitBannerViewPagerAdapter(
  layoutResId: Int,
  dataList: MutableList<VipBenefitBannerItem>
) : LoopViewPager2Adapter<VipBenefitBannerItem, BaseViewHolder>(layoutResId, dataList) {

  /**
   * Runs once per bound page; both branches set the same four views, so a recycled holder never
   * keeps the previous item's content.
   */
  override fun convert(helper: BaseViewHolder, item: VipBenefitBannerItem) {
    // A null or empty URL, e.g. "", selects the local branch. In the remote branch,
    // Color.parseColor throws IllegalArgumentException on a malformed color string, which would
    // fail the bind.
    if (!item.imageUrl().isNullOrEmpty()) {
      // remote image: background color parsed from a color string
      helper.getView<MaterialCardView>(BenefitBannerResIds.cardView)
          .setCardBackgroundColor(Color.parseColor(item.backgroundColorString()))
      // setText returns the holder, so the description is set through the same chain.
      helper.setText(BenefitBannerResIds.titleView, item.remoteTitle())
          .setText(BenefitBannerResIds.descriptionView, item.remoteDescription())
      // The image goes through ImageLoader into the card's ImageView via ImageViewTarget.
      ImageLoader.with(mContext).load(item.imageUrl())
          .configure().into(ImageViewTarget(helper.getView<ImageView>(BenefitBannerResIds.imageView)))
    } else {
      // local image: background color from a color resource
      helper.getView<MaterialCardView>(BenefitBannerResIds.cardView)
          .setCardBackgroundColor(ContextCompat.getColor(mContext, item.backgroundColorRes()))
      // Local content comes straight from resource ids, with no loader involved.
      helper.setText(BenefitBannerResIds.titleView, item.title())
          .setText(BenefitBannerResIds.descriptionView, item.description())
          .setImageResource(BenefitBannerResIds.imageView, item.imageRes())
    }
  }

}
