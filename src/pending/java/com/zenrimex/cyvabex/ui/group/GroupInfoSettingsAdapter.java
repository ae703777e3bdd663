/*
 * Binds a list of string resource ids, showing each as a themed text row with a themed background
 * in the tv_item view.
 */
package com.zenrimex.cyvabex.ui.group;

import android.support.v4.view.t;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

public class GroupInfoSettingsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    protected GroupInfoSettingsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        bindSettingItem(helper, item);
    }

    /**
     * The item is a string resource id, so setText resolves it to text; the text color and
     * background both come from ThemeUtils for the row's context.
     */
    protected void bindSettingItem(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_item, item.intValue())
                .setTextColor(R.id.tv_item, ThemeUtils.getThemeColor(helper.itemView.getContext()));
        t.a(helper.getView(R.id.tv_item), ThemeUtils.getItemBackground(helper.itemView.getContext()));
    }

}
