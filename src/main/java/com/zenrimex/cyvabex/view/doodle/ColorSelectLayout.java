/*
 * Forwards taps and long presses on a row of colour dots to a ColorSelectListener.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.AppPrefs;

public class ColorSelectLayout extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Colour resource ids, resolved with getColor when a dot is tapped.
     */
    public int[] colors;
    public int colorStyle;
    public ColorSelectListener colorListener;

    public ColorSelectLayout(Context context) {
        this(context, null);
    }

    public ColorSelectLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof DoodleDotView) {
            // Halves the child index, so children 0 and 1 map to colors[0], children 2 and 3 to
            // colors[1], and so on.
            int index = indexOfChild(v) / 2;
            ColorSelectListener l = colorListener;
            if (l != null) {
                l.onColorSelected(getContext().getColor(colors[index]));
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        if (colorListener != null) {
            View pager = (View) getParent();
            // The centre of the pressed view. x is relative to this layout, and y is shifted by
            // the parent's top.
            int x = v.getLeft() + v.getWidth() / 2;
            int y = pager.getTop() + v.getTop() + v.getHeight() / 2;
            Point center = new Point(x, y);
            colorListener.onColorLongPressed(colorStyle, center);
            // Recording this key hides the hint label in ColorSelectViewPagerLayout.setVisibility
            // from then on.
            AppPrefs.putBoolean("key_doodle_custom_color_long_pressed", true);
            return true;
        }
        return false;
    }

    public void setColorListener(ColorSelectListener colorListener) {
        this.colorListener = colorListener;
    }
}
