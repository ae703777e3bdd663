/*
 * Hosts the custom colour palette and sizes itself to the palette image's aspect ratio. While a
 * ColorSelectCustomLayout is its visible first child, it takes over touch gestures and passes them
 * on to it. onInterceptTouchEvent starts a takeover by setting dispatching. onTouchEvent forwards
 * events while that flag is set and clears it on lift or cancel.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import unnamed.ViewDragCallback;
import com.cyvabex.R;

public class ColorSelectRelativeLayout extends RelativeLayout {

    /**
     * Matches baseMargin in ColorSelectCustomLayout, so the side-margin formula in onMeasure
     * agrees with its sideMargin.
     */
    public final int baseSize = ViewDragCallback.dpToPx(32);
    public final int imageWidth;
    public final int imageHeight;
    /**
     * True from the start of a takeover until an up or cancel reaches onTouchEvent. While it is
     * set, interception falls back to the default behaviour.
     */
    public boolean dispatching;

    public ColorSelectRelativeLayout(Context context) {
        this(context, null);
    }

    public ColorSelectRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inJustDecodeBounds fills only outWidth and outHeight, which reads the first palette
        // page's size without allocating its pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.img_doodle_palette_page1, opts);
        imageWidth = opts.outWidth;
        imageHeight = opts.outHeight;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        View child0 = getChildAt(0);
        if (child0 instanceof ColorSelectCustomLayout) {
            // With a takeover already running, interception falls back to the default behaviour.
            if (dispatching) {
                return super.onInterceptTouchEvent(ev);
            }
            if (((ColorSelectCustomLayout) child0).getVisibility() == View.VISIBLE) {
                dispatching = true;
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL: {
                        // replay the action as a synthetic touchscreen event so this layout takes the gesture
                        long time = SystemClock.uptimeMillis();
                        // The synthetic event has the same action as the incoming one, at (0, 0)
                        // with no meta state. Returning true intercepts the gesture for this
                        // layout.
                        MotionEvent event = MotionEvent.obtain(
                                time,
                                time,
                                ev.getActionMasked(),
                                0f,
                                0f,
                                0);
                        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                        dispatchTouchEvent(event);
                        return true;
                    }
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: w 1080 and baseSize 96 give side (1080 - 864) / 6 = 36 by integer division. The
        // image width becomes 1008, and the height is 1008 * imageHeight / imageWidth.
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        // height follows the palette image's aspect ratio at the width left between the side margins
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((w - (w - 9 * baseSize) / 6 * 2) * imageHeight / imageWidth, View.MeasureSpec.EXACTLY));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        View child0 = getChildAt(0);
        if (child0 instanceof ColorSelectCustomLayout) {
            // Without a takeover in progress, touches get the default handling.
            if (!dispatching) {
                return super.onTouchEvent(event);
            }
            if (((ColorSelectCustomLayout) child0).getVisibility() == View.VISIBLE) {
                ColorSelectCustomLayout custom = (ColorSelectCustomLayout) child0;
                // The event is passed unchanged to the custom palette. Its coordinates are in this
                // layout's space, which is also the child's space when the child sits at the
                // origin.
                custom.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        dispatching = false;
                        break;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
