package com.zenrimex.cyvabex.ui.tab;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The adapter of a home tab's list: rows are MultiItemData, whose type 2 rows the subclass draws;
 * an ad row (type 1) shows the ad view it holds.
 */
public class TabMultiItemAdapter<T> extends BaseMultiItemQuickAdapter<MultiItemData<T>, BaseViewHolder> {

    public TabMultiItemAdapter(@Nullable List<MultiItemData<T>> data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemData<T> item) {
        View adView = item.getAdView();
        if (item.getItemType() == 1 && helper.itemView instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) helper.itemView;
            // A view can have only one parent, and addView throws if the ad view still sits in the
            // row it was bound to earlier, so it is detached first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // A recycled row may still hold an earlier ad view.
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
