/*
 * Renders four kinds of meeting buttons from one layout, keyed by item view type 0 to 3. The
 * background of the icon view is set once, when a holder is created, because it depends only on
 * the type. convert then sets the icon image and the label text each time a row is bound. Types 1
 * and 2 share one fill colour, while type 3 uses a fixed drawable instead of a generated rounded
 * fill.
 */
package com.zenrimex.cyvabex.conf.quick.adapter;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.quick.bean.MeetingButtonBean;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import java.util.List;

public class MeetingButtonAdapter extends BaseMultiItemQuickAdapter<MeetingButtonBean, BaseViewHolder> {

    /**
     * All four types map to the same layout, so only the per-type styling below tells them apart.
     * A type outside 0 to 3 has no layout registered here.
     */
    public MeetingButtonAdapter(@Nullable List<MeetingButtonBean> data, @LayoutRes final int layoutResId) {
        super(data);
        addItemType(0, layoutResId);
        addItemType(1, layoutResId);
        addItemType(2, layoutResId);
        addItemType(3, layoutResId);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are reused only within their own view type, so a background applied here stays
        // correct for every later bind.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case 0:
                // The rounded fill takes 16 dp converted to pixels, a normal colour and the
                // theme's pressed colour.
                ViewCompat.setBackground(holder.getView(R.id.iv_icon_bg), MtcThemeColor.getFillRoundBackground(
                        mContext, ExtendContextKt.dp2px(mContext, 16),
                        ContextCompat.getColor(mContext, R.color.bottom_add_conf_color),
                        MtcThemeColor.getPressedThemeColor(mContext)));
                break;
            case 1:
            case 2:
                ViewCompat.setBackground(holder.getView(R.id.iv_icon_bg), MtcThemeColor.getFillRoundBackground(
                        mContext, ExtendContextKt.dp2px(mContext, 16),
                        ContextCompat.getColor(mContext, R.color.bottom_scheduled_color),
                        MtcThemeColor.getPressedThemeColor(mContext)));
                break;
            case 3:
                // Unlike the other types, this sets a prepared drawable resource rather than a
                // generated fill.
                holder.getView(R.id.iv_icon_bg).setBackgroundResource(R.drawable.bg_conf_choice_large_meeting);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void convert(BaseViewHolder helper, MeetingButtonBean item) {
        int type = helper.getItemViewType();
        // Stays 0 for any type outside 0 to 3, so such a row gets no icon resource.
        int icon = 0;
        switch (type) {
            case 0:
                icon = R.drawable.ic_conf_choice_new_meeting;
                break;
            case 1:
                icon = R.drawable.ic_conf_choice_join;
                break;
            case 2:
                icon = R.drawable.ic_conf_choice_scheduled_meeting;
                break;
            case 3:
                icon = R.drawable.ic_conf_choice_large_meeting;
                break;
            default:
                break;
        }
        // Both the icon and the background target iv_icon_bg, so the image is drawn on top of the
        // background set at creation.
        helper.setImageResource(R.id.iv_icon_bg, icon).setText(R.id.tv_name, item.getName());
    }
}
