package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import java.util.List;

/**
 * The benefit sheet's pages (VipBenefitDetailDialogFragment.onViewCreated): one page per benefit of
 * the sheet's dialogInfoList, each from item_vip_benefit_detail_dialog.
 * Body lost; written from its sites: that layout holds no views, so a page binds nothing; the sheet
 * itself reads the page's info (its button, video and guide link).
 */
public final class BenefitPagerAdapter extends BaseQuickAdapter<JTVipBenefitDetailDialogInfo, BaseViewHolder> {

    public BenefitPagerAdapter(List<JTVipBenefitDetailDialogInfo> pages) {
        // One page per element of pages, in order.
        super(R.layout.item_vip_benefit_detail_dialog, pages);
    }

    @Override
    protected void convert(BaseViewHolder helper, JTVipBenefitDetailDialogInfo item) {
    }
}
