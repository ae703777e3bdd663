package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The doodle brush's width picker (DoodleLayout's layout_width_selector): five widths, 4 to 36, the
 * buckets DoodleLayout maps the current width to; a tap selects one and hands its width to the
 * listener. Exists in no form; written from DoodleLayout's uses (setDoodleStyle, setSelectedIndex,
 * listener).
 */
public class PaintWidthLayout extends LinearLayout {
    /**
     * Dot diameters in dp, and the widths handed to the listener; each must fit the 48dp cell.
     */
    public static final int[] WIDTHS = {4, 12, 20, 28, 36};

    public interface WidthListener {
        void onWidthSelected(int width);
    }

    public WidthListener listener;
    public int doodleStyle;

    public PaintWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int cell = (int) (48 * density);
        for (int i = 0; i < WIDTHS.length; i++) {
            final int index = i;
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            int size = (int) (WIDTHS[i] * density);
            shape.setSize(size, size);
            // The inset centres the dot in its cell: at density 2 a 4dp dot is 8px in a 96px cell,
            // inset 44px on each side.
            dot.setBackground(new android.graphics.drawable.InsetDrawable(shape, (cell - size) / 2));
            // index is a final copy of i, so each lambda keeps its own dot's index.
            dot.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onWidthSelected(WIDTHS[index]);
                }
            });
            addView(dot, new LayoutParams(cell, cell));
        }
    }

    /** The selected width's dot shows opaque, the others dimmed. */
    public void setSelectedIndex(int index) {
        // An index outside 0 to 4 dims every dot.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    public void setDoodleStyle(int style) {
        // Only stored; the dots do not change with it.
        doodleStyle = style;
    }
}
