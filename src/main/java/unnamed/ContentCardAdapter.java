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
        holder.setImageResource(R.id.badge_view, info.vipTabIconResId).setText(R.id.tvTitle, info.vipTabTitleResId).setTextColor(R.id.tvTitle, this.mContext.getColor(info.vipTabTitleColorResId)).setText(R.id.content_card_adapter_3, info.tabSummaryResId).setBackgroundRes(R.id.content_card_adapter, info.vipTabBgResId).setGone(R.id.content_card_adapter_2, info.vipTabTitleBadgeResId != -1);
        if (info.vipTabTitleBadgeResId != -1) {
            holder.setImageResource(R.id.content_card_adapter_2, info.vipTabTitleBadgeResId);
        }

    }
}
