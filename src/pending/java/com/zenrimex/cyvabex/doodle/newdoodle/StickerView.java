/*
 * Makes a square frame layout whose side is the larger of the two sizes it is offered. After every
 * layout pass it shifts itself by half the gap between the screen's long and short sides, so the
 * oversized square stays centered on the screen. The rotation reported by RotationHelper chooses
 * whether the left or the top edge is moved, and display metrics give the sizes.
 */
package com.zenrimex.cyvabex.doodle.newdoodle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenrimex.cyvabex.aa.RotationHelper;
import com.cyvabex.ui.DeviceUtils;

public class StickerView extends FrameLayout {
    private WindowManager windowManager;

    public StickerView(Context context) {
        super(context);
        initWindowManager();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindowManager();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWindowManager();
    }

    /**
     * Every constructor calls this, so the field is set whichever way the view is created.
     */
    private void initWindowManager() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int deviceRotation = RotationHelper.getRotation(getContext());
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(getContext());
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        // Shift the square view so that it is centered on the screen's longer side
        int offset = -(max - min) / 2;
        // Rotations 0 and 2 move only the left edge and 1 and 3 move only the top edge; any other
        // value leaves the layout as it is.
        if (deviceRotation == 0 || deviceRotation == 2) {
            setLeft(offset);
        } else if (deviceRotation == 1 || deviceRotation == 3) {
            setTop(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure as a square using the larger of the two dimensions
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Example: specs of 1080 by 1920 pass the height spec for both sides, so the result is a
        // 1920 square. When the sizes are equal, the height spec is used.
        if (width > height) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

}
