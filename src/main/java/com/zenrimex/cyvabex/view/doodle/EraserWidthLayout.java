package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The doodle eraser's width picker (DoodleLayout's layout_width_adjuster): the brush's five widths.
 * Exists in no form; written from DoodleLayout's uses, which are PaintWidthLayout's.
 */
public class EraserWidthLayout extends PaintWidthLayout {
    /**
     * Only the attribute constructor exists, so the view is built by layout inflation.
     */
    public EraserWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
