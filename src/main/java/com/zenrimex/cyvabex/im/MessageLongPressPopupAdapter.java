/*
 * Popup list adapter that writes each option string into the im_popup_option text view of its row.
 */
package com.zenrimex.cyvabex.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

public class MessageLongPressPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    protected MessageLongPressPopupAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.im_popup_option, item);
    }
}
