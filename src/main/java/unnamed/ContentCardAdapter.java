package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class ContentCardAdapter extends BaseQuickAdapter {
    public ContentCardAdapter(List data) {
        super(2131558745, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        VipBenefitInfo info = (VipBenefitInfo) item;
        holder.setImageResource(2131362882, info.vipTabIconResId).setText(2131364167, info.vipTabTitleResId).setTextColor(2131364167, this.mContext.getColor(info.vipTabTitleColorResId)).setText(2131364154, info.tabSummaryResId).setBackgroundRes(2131362303, info.vipTabBgResId).setGone(2131362805, info.vipTabTitleBadgeResId != -1);
        if (info.vipTabTitleBadgeResId != -1) {
            holder.setImageResource(2131362805, info.vipTabTitleBadgeResId);
        }

    }
}
