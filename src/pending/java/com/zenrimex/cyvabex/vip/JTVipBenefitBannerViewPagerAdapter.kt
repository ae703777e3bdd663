/*
 * Binds each VipBenefitBannerInfo into one banner card of a looping pager, taking colour, both
 * description texts and logo either from bundled resources or from server values, chosen per item
 * by imageUrl.
 */
package com.zenrimex.cyvabex.vip

import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter
import image.ImageLoader
import model.VipBenefitBannerInfo
import q1.e_2
import com.cyvabex.R
class JTVipBenefitBannerViewPagerAdapter(dataList: List<VipBenefitBannerInfo>) :
    LoopViewPager2Adapter<VipBenefitBannerInfo, BaseViewHolder>(R.layout.jt_vip_benefit_banner_item, dataList) {
    /**
     * An empty or null imageUrl selects the bundled resources; otherwise the server-supplied
     * colour, texts and image are used.
     */
    override fun convert(helper: BaseViewHolder, item: VipBenefitBannerInfo) {
        val infoImageUrl = item.imageUrl
        if (infoImageUrl.isNullOrEmpty()) {
            helper.getView<MaterialCardView>(R.id.vipBannerContentCv)
                .setCardBackgroundColor(ContextCompat.getColor(mContext, item.bgColorResId))
            helper.setText(R.id.bannerDescCn, item.descCnResId)
                .setText(R.id.bannerDescEn, item.descEnResId)
                .setImageResource(R.id.bannerVipLogoImg, item.logoResId)
        } else {
            helper.getView<MaterialCardView>(R.id.vipBannerContentCv)
                .setCardBackgroundColor(Color.parseColor(item.bgColor))
            helper.setText(R.id.bannerDescCn, item.descCn)
                .setText(R.id.bannerDescEn, item.descEn)
            
            // Only this branch fetches a remote logo; the other sets bannerVipLogoImg straight
            // from logoResId.
            ImageLoader.with(mContext)
                .N(item.imageUrl)
                .b1()
                .F0(e_2(helper.getView<ImageView>(R.id.bannerVipLogoImg)))
        }
    }
}
