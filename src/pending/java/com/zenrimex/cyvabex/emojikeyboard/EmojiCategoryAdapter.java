/*
 * Binds each emoji category to a button in a horizontal list, sizing it to a sixth of the screen
 * width and colouring its background by whether the category is selected.
 */
package com.zenrimex.cyvabex.emojikeyboard;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.R;

import java.util.List;

/**
 * 表情种类适配器
 */
public class EmojiCategoryAdapter extends BaseQuickAdapter<EmojiItem, BaseViewHolder> {

    public EmojiCategoryAdapter(List<EmojiItem> data) {
        super(R.layout.recyclerview_horizontal_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiItem item) {
        // Every bind rewrites the width, so a recycled holder always gets the screen-based size.
        float width = JApplication.displayInfo.screenWidth / 6;
        ViewGroup.LayoutParams params = helper.getView(R.id.image_btn).getLayoutParams();
        params.width = (int) (width);
        helper.setImageDrawable(R.id.image_btn, item.icon)
        .setBackgroundColor(R.id.image_btn, item.selected ? ContextCompat.getColor(mContext, R.color.bg_horizontal_btn_selected) : ContextCompat.getColor(mContext, R.color.bg_horizontal_btn_normal));
    }

}
