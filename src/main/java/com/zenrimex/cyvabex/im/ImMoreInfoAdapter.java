/*
 * Binds each ImMoreBean to a grid cell. The icon is picked by the bean's type string, the
 * background always comes from one theme attribute, and the cell shows the bean's name and a badge
 * that is visible only when the bean is flagged new.
 */
package com.zenrimex.cyvabex.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.ImMoreBean;

import java.util.List;

import unnamed.ThemeUtils;

public class ImMoreInfoAdapter extends BaseQuickAdapter<ImMoreBean, BaseViewHolder> {

    public ImMoreInfoAdapter(int layoutResId, @Nullable List<ImMoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, ImMoreBean item) {
        int src;
        // Type strings are matched exactly. The file, poll and name card icons are resolved from
        // theme attributes so they follow the active theme, while location and the two conference
        // types use fixed drawables.
        switch (item.getMoreType()) {
            case "file":
                src = ThemeUtils.resolveThemeResourceId(mContext, R.attr.attr_src_im_more_info_adapter_2);
                break;
            case "location":
                src = R.drawable.ic_im_more_location;
                break;
            case "poll":
                src = ThemeUtils.resolveThemeResourceId(mContext, R.attr.attr_src_im_more_info_adapter);
                break;
            case "name_card":
                src = ThemeUtils.resolveThemeResourceId(mContext, R.attr.attr_src_im_more_info_adapter_3);
                break;
            case "conf_discover":
                src = R.drawable.ic_im_more_conf_discover;
                break;

            case "conf_scheduled":
                src = R.drawable.ic_conf_scheduled;
                break;
            default:
                // An unrecognised type gives resource 0, which leaves the icon with no image while
                // the background, name and badge still bind.
                src = 0;
                break;
        }
        helper.setBackgroundRes(R.id.im_more_icon, ThemeUtils.resolveThemeResourceId(mContext, R.attr.attr_im_more_info_adapter))
                .setImageResource(R.id.im_more_icon, src)
                .setText(R.id.im_more_name, item.getMoreName())
                .setVisible(R.id.im_more_new, item.isNew());
    }
}
