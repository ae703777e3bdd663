package com.zenrimex.cyvabex.vip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium dialogs' feature pages (FamilyDialog, RxPurchaseDialog): written from those callers.
 * Each page shows a feature's background, icon, title and summary (none when 0); when showHeader is
 * set, every page also shows the dialog's title and the left-time line the dialog sets.
 */
public class FeaturePagerAdapter extends PagerAdapter {

    private final List<Feature> features;
    private final boolean showHeader;
    private final String title;
    private String leftTimePlaceholder = "";

    public FeaturePagerAdapter(List<Feature> features, boolean showHeader, String title) {
        // A null list counts as empty, so getCount is 0.
        this.features = features != null ? features : new ArrayList<>();
        this.showHeader = showHeader;
        this.title = title;
    }

    /** The left-time line under the title ("" hides it); the pages are drawn again. */
    public void setLeftTimePlaceholder(String leftTimePlaceholder) {
        this.leftTimePlaceholder = leftTimePlaceholder != null ? leftTimePlaceholder : "";
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return features.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged.
        // Without it, pages already built would keep the old left-time line.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        Feature feature = features.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        // 0 means no background resource, so the container's background shows.
        if (feature.getBackgroundResId() != 0) {
            page.setBackgroundResource(feature.getBackgroundResId());
        }
        if (showHeader) {
            page.addView(newText(context, title));
            if (!leftTimePlaceholder.isEmpty()) {
                page.addView(newText(context, leftTimePlaceholder));
            }
        }
        ImageView icon = new ImageView(context);
        icon.setImageResource(feature.getIconResId());
        page.addView(icon);
        // The title id is used unchecked; getString throws Resources.NotFoundException for an id
        // that is not a resource.
        page.addView(newText(context, context.getString(feature.getTitleResId())));
        if (feature.getSummaryResId() != 0) {
            page.addView(newText(context, context.getString(feature.getSummaryResId())));
        }
        // The page joins the container here, and destroyItem removes that same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private static TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }
}
