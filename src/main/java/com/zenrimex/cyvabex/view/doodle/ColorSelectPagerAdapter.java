/*
 * Builds a three-page pager of color pickers. Each page is a new ColorSelectLayout holding one
 * COLORS row as DoodleDotViews, with weighted Space views between the dots. selectedColor and
 * colorListener are read only when a page is created, so pages built earlier keep the values they
 * got. Each created page is recorded as a SoftReference in pageReferences, and destroyItem removes
 * that entry when it takes the page out of the container.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.viewpager.widget.PagerAdapter;

import com.zenrimex.cyvabex.utils.ExtendContextKt;


import java.lang.ref.SoftReference;
import java.util.ArrayList;
import com.cyvabex.R;

/**
 * Supplies three fixed pages, each a row of nine color dots taken from one palette.
 */
public final class ColorSelectPagerAdapter extends PagerAdapter {

    /**
     * 3个分页里面总共有3个不同的颜色排列顺序
     */
    public static final int[][] COLORS = {{
            R.color.doodle_moss_green, R.color.doodle_charcoal, R.color.doodle_rosewood, R.color.doodle_mauve, R.color.doodle_khaki, R.color.doodle_mint, R.color.doodle_purple, R.color.doodle_navy, R.color.doodle_bright_green
    },  {
            R.color.doodle_sea_green, R.color.doodle_forest_green, R.color.doodle_leaf_green, R.color.doodle_lime, R.color.doodle_lavender, R.color.doodle_dark_olive, R.color.doodle_plum, R.color.doodle_purple_gray, R.color.doodle_wine
    },  {
            R.color.doodle_teal_gray, R.color.doodle_grass_green, R.color.doodle_emerald, R.color.doodle_blue, R.color.doodle_seafoam, R.color.doodle_blue_gray, R.color.doodle_fern, R.color.doodle_brown, R.color.doodle_old_rose
    }};

    /**
     * 当前选中颜色
     */
    public int selectedColor;

    /**
     * 颜色监听器
     */
    public ColorSelectListener colorListener;

    /**
     * A raw list whose entries are SoftReference objects to pages. destroyItem matches an entry by
     * comparing its referent to the destroyed page by identity.
     */
    public final ArrayList pageReferences = new ArrayList<>();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        // The page is detached from the container first. Then its cache entry is removed, and the
        // loop stops at the first match.
        container.removeView((View) obj);
        // Removal looks up the cached reference that points to this page object.
        for (int i = 0; i < pageReferences.size(); i++) {
            if (((SoftReference) pageReferences.get(i)).get() == obj) {
                pageReferences.remove(i);
                break;
            }
        }
    }

    @Override
    public final int getCount() {
        // Three pages, one per COLORS row. If this number grew, the modulo in instantiateItem
        // would reuse rows.
        return 3;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // No page is reused: every call builds a fresh layout and fresh dots.
        ColorSelectLayout layout = new ColorSelectLayout(container.getContext());
        // The modulo keeps the index within the three palettes even if more positions are
        // requested.
        final int[] colors = COLORS[position % 3];
        layout.colors = colors;
        // DoodleDotView size
        final int colorDotSize = ExtendContextKt.dp2px(container.getContext(), 24);
        final int colorDotContainerSize = ExtendContextKt.dp2px(container.getContext(), 32);
        // Each color adds a spacer and then a dot, and the last color also adds a trailing spacer.
        // Nine colors therefore give 9 + 9 + 1 = 19 children.
        for (int i = 0; i < colors.length; i++) {
            Space addition = new Space(layout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weights of 2 before the first dot and after the last, with 1 between dots, leave
            // wider outer margins; nine dots give a total weight of 12.
            params.weight = i == 0 ? 2 : 1;
            addition.setLayoutParams(params);
            layout.addView(addition);
            // The dot receives its own color id and the adapter's selectedColor as of this call.
            // Changing selectedColor later does not reach dots already built.
            DoodleDotView colorDot = new DoodleDotView(layout.getContext(), colorDotSize, colors[i], this.selectedColor);
            // Each dot is drawn at 24dp inside a 32dp square, leaving space around it.
            colorDot.setLayoutParams(new LinearLayout.LayoutParams(colorDotContainerSize, colorDotContainerSize));
            // All dots share the page layout as their click and long-click handler.
            colorDot.setOnClickListener(layout);
            colorDot.setOnLongClickListener(layout);
            layout.addView(colorDot);
            // The closing spacer is added only after the last dot, which balances the weight-2
            // spacer before the first dot.
            if (i == colors.length - 1) {
                addition = new Space(layout.getContext());
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 2;
                addition.setLayoutParams(params);
                layout.addView(addition);
            }
        }
        // The listener is handed over once at creation. Replacing colorListener afterwards affects
        // only pages created later.
        layout.setColorListener(this.colorListener);
        // colorStyle takes the raw position, not position % 3. A fourth position, 3, would draw
        // row 0's colors but carry style 3.
        layout.colorStyle = position;
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout is both added to the container and returned as the page object.
        // isViewFromObject relies on these being the same instance.
        container.addView(layout);
        //cache this page object in list
        pageReferences.add(new SoftReference<>(layout));
        return layout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }
}
