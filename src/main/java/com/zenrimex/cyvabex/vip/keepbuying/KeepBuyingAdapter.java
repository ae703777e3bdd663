/*
 * Binds a list of KeepBuyingBean rows into item_keep_buying views, each with one text and an
 * optional start icon.
 */
package com.zenrimex.cyvabex.vip.keepbuying;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.R;

import java.util.List;

public class KeepBuyingAdapter extends BaseQuickAdapter<KeepBuyingBean, BaseViewHolder> {

    public KeepBuyingAdapter(@Nullable List<KeepBuyingBean> data) {
        super(R.layout.item_keep_buying, data);
    }

    @Override
    public void convert(BaseViewHolder helper, KeepBuyingBean item) {
        VectorCompatTextView tvItem = helper.itemView.findViewById(R.id.tv_item);
        tvItem.setText(item.getContent());
        // A resource id of 0 means no icon. The drawable is set on every bind, so a recycled view
        // gets null rather than keeping an earlier row's icon.
        Drawable startDrawable = item.getDrawableRes() != 0 ? ContextCompat.getDrawable(mContext, item.getDrawableRes()) : null;
        tvItem.setDrawableStart(startDrawable);
    }
}
