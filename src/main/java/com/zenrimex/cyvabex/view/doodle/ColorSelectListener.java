package com.zenrimex.cyvabex.view.doodle;

import android.graphics.Point;

/** Told of the doodle colour picker's choices: a dot tapped, and a dot long-pressed to customise its style. */
public interface ColorSelectListener {

    /**
     * Called when a dot is tapped, with that dot's colour.
     */
    void onColorSelected(int color);

    /** The colour style (the picker page) of the pressed dot and the dot's centre in the pager's parent. */
    void onColorLongPressed(int colorStyle, Point center);
}
