/*
 * Changes the scroll animation speed of a ViewPager by replacing its internal scroller through
 * reflection.
 */
package com.zenrimex.cyvabex.utils;

import androidx.viewpager.widget.ViewPager;

import unnamed.FixedDurationScroller;

import java.lang.reflect.Field;

public class ViewPagerUtils {

    /**
     * Swaps ViewPager's private mScroller by reflection so page changes run at
     * FixedDurationScroller's speed.
     */
    public static void setFixedScrollSpeed(ViewPager viewPager) {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedDurationScroller mScroller = new FixedDurationScroller(viewPager.getContext());
            // If the field is absent or cannot be set, the exception is swallowed and the pager
            // keeps its default scroller.
            mField.set(viewPager, mScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // ignore
        }

    }

}
