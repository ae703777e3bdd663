/*
 * Binds each VipBenefitInfo item to a card layout, taking the icon, title text and colour, summary
 * and background from the item's resource ids.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import com.cyvabex.R;

public final class ContentCardAdapter extends BaseQuickAdapter {
    public ContentCardAdapter(List data) {
        super(R.layout.item_content_card_adapter, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        VipBenefitInfo info = (VipBenefitInfo) item;
        // A badge id of -1 means no badge: setGone hides the badge view and no image is set. Any
        // other id shows the badge with that image.
        holder.setImageResource(R.id.badge_view, info.vipTabIconResId).setText(R.id.tvTitle, info.vipTabTitleResId).setTextColor(R.id.tvTitle, this.mContext.getColor(info.vipTabTitleColorResId)).setText(R.id.vip_tab_summary, info.tabSummaryResId).setBackgroundRes(R.id.vip_tab_card, info.vipTabBgResId).setGone(R.id.vip_tab_title_badge, info.vipTabTitleBadgeResId != -1);
        if (info.vipTabTitleBadgeResId != -1) {
            holder.setImageResource(R.id.vip_tab_title_badge, info.vipTabTitleBadgeResId);
        }

    }
}
