package com.zenrimex.cyvabex.utils;

import androidx.viewpager.widget.ViewPager;

import com.zenrimex.cyvabex.vip.FixedSpeedScroller;

import java.lang.reflect.Field;

public class ViewPagerUtils {

    /**
     * Swaps ViewPager's private mScroller by reflection so page changes run at
     * FixedSpeedScroller's speed.
     */
    public static void setFixedScrollSpeed(ViewPager viewPager) {
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext());
            mField.set(viewPager, mScroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            // ignore
        }

    }

}
