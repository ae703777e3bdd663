/*
 * Splits a flat list of call operation button views into ViewPager pages, three per page, in one
 * bottom-aligned, horizontally centred row of equal weights. Each page is a full-size
 * RelativeLayout holding a LinearLayout whose width is the content width fixed at construction.
 * updateStyle rebuilds the pages from a new list; because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged makes the pager recreate every page.
 */
package com.zenrimex.cyvabex.call.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.List;

public class CallOperationViewAdapter extends PagerAdapter {

    public final List<View> mViewList = Lists.newArrayList();
    public boolean mIsVideo;
    public final int mContentWidth;

    public CallOperationViewAdapter(Context context, @NonNull List<View> viewList, boolean isVideo) {
        mIsVideo = isVideo;
        // Computed once: the full display width on a tablet, otherwise the shorter display side,
        // which gives the row the same width in either orientation.
        mContentWidth = JTUtilsKt.isPad(context) ? MtcUtils.getDisplayWidth(context) : Math.min(MtcUtils.getDisplayWidth(context), MtcUtils.getDisplayHeight(context));
        prepareViewList(context, viewList);
    }

    public void updateStyle(Context context, @NonNull List<View> viewList, boolean isVideo) {
        mIsVideo = isVideo;
        prepareViewList(context, viewList);
        notifyDataSetChanged();
    }

    public boolean isStyleVideo() {
        return mIsVideo;
    }

    public final void prepareViewList(Context context, List<View> viewList) {
        // Rebuilds from scratch; an empty list gives zero pages.
        mViewList.clear();
        LinearLayout rowLl = null;
        for (int i = 0; i < viewList.size(); i++) {
            // A new page starts at indices 0, 3, 6 and so on. For example, 7 views give pages of
            // 3, 3 and 1, and the last row keeps weightSum 3, so its lone button takes a third of
            // the width.
            if (i % 3 == 0) {
                RelativeLayout inflate = new RelativeLayout(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                inflate.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                rowLl = new LinearLayout(context);
                rowLl.setWeightSum(3);
                rowLl.setLayoutParams(params);
                inflate.addView(rowLl);

                mViewList.add(inflate);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            viewList.get(i).setLayoutParams(layoutParams);
            // Android's addView throws IllegalStateException for a view that still has a parent,
            // which views reused from an earlier row by updateStyle would otherwise have.
            rowLl.addView(ViewUtils.removeFromParentIfNeed(viewList.get(i)));
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes notifyDataSetChanged discard and rebuild every page instead of keeping cached
        // ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // suffices.
        return view == object;
    }
}
