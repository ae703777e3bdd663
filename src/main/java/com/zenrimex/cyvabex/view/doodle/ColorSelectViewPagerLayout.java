/*
 * A ViewPager of colour pages with a page indicator, an optional icon and a hint label. A single
 * ColorSelectListener is shared through the adapter, and the colours switch between two schemes
 * depending on the doodle style. The constructor inflates the layout into this view and applies
 * the styled attributes.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.DrawableUtils2;
import androidx.core.content.ContextCompat;
import com.cyvabex.R;

/**
 * 绘画颜色pager
 */
public class ColorSelectViewPagerLayout extends FrameLayout {

    public final ColorSelectPagerAdapter adapter;
    public final TextView label;
    public final FixedCirclePageIndicator indicator;
    public final AppCompatImageView iconView;

    public ColorSelectViewPagerLayout(Context context) {
        this(context, null);
    }

    public ColorSelectViewPagerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectViewPagerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The view is inflated with this as its root, so the pager, indicator, label and icon all
        // become children of this layout.
        View root = LayoutInflater.from(context).inflate(R.layout.view_color_select_pager_layout_root, this);
        ViewPager pager = root.findViewById(R.id.color_pager);
        indicator = root.findViewById(R.id.color_select_indicator);
        label = root.findViewById(R.id.color_select_hint);
        adapter = new ColorSelectPagerAdapter();
        pager.setAdapter(adapter);

        indicator.setViewPager(pager);
        iconView = root.findViewById(R.id.color_select_icon);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.cyvabex.R.styleable.ColorSelectViewPagerLayout, defStyleAttr, 0);
        try {
            // Attribute index 1 sets both the top and bottom margins of the pager, and index 0
            // supplies the icon. The icon becomes visible only when that resource id is nonzero.
            int horiMargin = ta.getDimensionPixelSize(1, 0);
            MarginLayoutParams params = (MarginLayoutParams) pager.getLayoutParams();
            params.topMargin = params.bottomMargin = horiMargin;
            pager.setLayoutParams(params);
            @DrawableRes int iconDrawableRes = ta.getResourceId(0, 0);
            if (iconDrawableRes != 0) {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, iconDrawableRes));
                iconView.setVisibility(View.VISIBLE);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if applying a value throws.
            ta.recycle();
        }
    }

    /**
     * 绑定颜色监听
     */
    public final void bindColorListener(ColorSelectListener l) {
        ColorSelectPagerAdapter a = adapter;
        ArrayList<SoftReference<ColorSelectLayout>> references = a.pageReferences;
        ColorSelectLayout layout;
        a.colorListener = l;
        for (int i = 0; i < references.size(); ++i) {
            layout = references.get(i).get();
            if (layout != null) {
                layout.setColorListener(l);
            }
        }
    }

    /**
     * Does nothing while the icon is hidden. Otherwise it tints the current drawable and sets it
     * again.
     */
    public final void tintIcon(int color) {
        AppCompatImageView a = iconView;
        if (a.getVisibility() == View.VISIBLE) {
            Drawable drawable = a.getDrawable();
            DrawableUtils2.tintDrawable(color, drawable);
            a.setImageDrawable(drawable);
        }
    }

    /**
     * Style 4 takes the fill, page and label colours from resources. Every other style uses white
     * fill and label and a translucent white page colour. The style is also stored on the adapter
     * as selectedColor.
     */
    public void setDoodleStyle(int style) {
        int fill = style == 4 ? getContext().getColor(R.color.color_fill) : Color.parseColor("#FFFFFF");
        indicator.setFillColor(fill);
        indicator.setPageColor(style == 4 ? getContext().getColor(R.color.color_doodle_style) : Color.parseColor("#4AFFFFFF"));
        int labelTextColor = style == 4 ? getContext().getColor(R.color.color_fill) : Color.parseColor("#FFFFFF");
        label.setTextColor(labelTextColor);
        adapter.selectedColor = style;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The hint shows only while this view is visible and the long-press key has never been
        // written. ColorSelectLayout.onLongClick writes that key.
        int labelVisibility = visibility == View.VISIBLE && !AppPrefs.containsKey("key_doodle_custom_color_long_pressed") ? View.VISIBLE : View.GONE;
        label.setVisibility(labelVisibility);
    }
}
