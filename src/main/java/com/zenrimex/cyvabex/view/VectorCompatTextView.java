package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * A text view whose compound drawables are set from (vector) resources, tinted with one icon
 * colour, and report taps on them. A resource id that names no drawable clears that side.
 */
public class VectorCompatTextView extends AppCompatTextView {

    /** Told when one of the compound drawables is tapped. */
    public interface OnDrawableClickListener {
        void onClick();
    }

    /** The compound drawables: left, top, right, bottom. */
    public Drawable[] drawables = new Drawable[4];
    /**
     * The largest width and height over all four drawables. Every side's touch rectangle uses
     * these, not its own drawable's size.
     */
    public int drawableWidth;
    public int drawableHeight;
    /** The smallest touch target around a drawable, in pixels. */
    public int touchSize;
    /**
     * Public; when null, onTouchEvent leaves every touch to the text view.
     */
    public OnDrawableClickListener drawableClickListener;
    private ColorStateList iconColor;
    private final GestureDetector gestureDetector;

    public VectorCompatTextView(Context context) {
        this(context, null);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs) {
        // textViewStyle gives the same default style a plain TextView gets when inflated.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VectorCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48 dp, for example 132 px at density 2.75.
        touchSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True makes the detector consume the ACTION_UP, so the text view's own click
                // doesn't also fire on a drawable tap.
                return drawableClickListener != null && isOnDrawable(e);
            }
        });
        // Picks up drawables the superclass constructor set from XML attributes.
        updateDrawables();
    }

    public void setVectorDrawableStart(int resId) {
        setDrawableStart(drawableOf(resId));
    }

    public void setVectorDrawableStart(Drawable drawable) {
        setDrawableStart(drawable);
    }

    public void setVectorDrawableLeft(int resId) {
        Drawable[] current = getCompoundDrawables();
        // Left is an absolute side; the other three drawables are kept.
        setCompoundDrawablesWithIntrinsicBounds(drawableOf(resId), current[1], current[2], current[3]);
        updateDrawables();
    }

    public void setVectorDrawableEnd(int resId) {
        Drawable[] current = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], drawableOf(resId), current[3]);
        updateDrawables();
    }

    public void setDrawableStart(Drawable drawable) {
        Drawable[] current = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, current[1], current[2], current[3]);
        updateDrawables();
    }

    public void setVectorCompatTextViewDrawableStart(Drawable drawable) {
        setDrawableStart(drawable);
    }

    /** Tints every compound drawable, now and later, with this colour. */
    public void setIconColor(int color) {
        iconColor = ColorStateList.valueOf(color);
        updateDrawables();
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        drawableClickListener = listener;
    }

    private Drawable drawableOf(int resId) {
        // Both 0 and -1 mean no drawable.
        if (resId == 0 || resId == -1) return null;
        try {
            return AppCompatResources.getDrawable(getContext(), resId);
        } catch (RuntimeException notADrawable) {
            return null;
        }
    }

    private void updateDrawables() {
        // Absolute order (left, top, right, bottom), the same order as drawables[].
        Drawable[] current = getCompoundDrawables();
        drawableWidth = 0;
        drawableHeight = 0;
        boolean tinted = false;
        for (int i = 0; i < 4; i++) {
            Drawable drawable = current[i];
            if (drawable != null && iconColor != null) {
                // mutate() keeps the tint from reaching other drawables loaded from the same
                // resource.
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTintList(drawable, iconColor);
                // The wrapper takes the original's bounds, so it draws in the same place and size.
                drawable.setBounds(current[i].getBounds());
                current[i] = drawable;
                tinted = true;
            }
            if (drawable != null) {
                drawableWidth = Math.max(drawableWidth, drawable.getBounds().width());
                drawableHeight = Math.max(drawableHeight, drawable.getBounds().height());
            }
            drawables[i] = drawable;
        }
        if (tinted) {
            // This form keeps the bounds just copied instead of resetting them to intrinsic size.
            super.setCompoundDrawables(current[0], current[1], current[2], current[3]);
        }
    }

    private boolean isOnDrawable(MotionEvent e) {
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] == null) continue;
            Rect rect = new Rect();
            // Each side's rectangle is centred on its edge, inside the padding.
            if (i == 0) {
                rect.left = getPaddingLeft();
                rect.top = getHeight() / 2 - drawableHeight / 2;
                rect.right = rect.left + drawableWidth;
                rect.bottom = rect.top + drawableHeight;
            } else if (i == 1) {
                rect.left = getWidth() / 2 - drawableWidth / 2;
                rect.top = getPaddingTop();
                rect.right = rect.left + drawableWidth;
                rect.bottom = rect.top + drawableHeight;
            } else if (i == 2) {
                rect.top = getHeight() / 2 - drawableHeight / 2;
                rect.right = getWidth() - getPaddingRight();
                rect.left = rect.right - drawableWidth;
                rect.bottom = rect.top + drawableHeight;
            } else {
                rect.left = getWidth() / 2 - drawableWidth / 2;
                rect.bottom = getHeight() - getPaddingBottom();
                rect.top = rect.bottom - drawableHeight;
                rect.right = rect.left + drawableWidth;
            }
            // a small drawable still gets a touch target of touchSize
            if (touchSize > drawableWidth) rect.inset(-(touchSize - drawableWidth) / 2, 0);
            // For example, height 24 with touchSize 132 insets -54 at top and bottom, giving a 132
            // px target.
            if (touchSize > drawableHeight) rect.inset(0, -(touchSize - drawableHeight) / 2);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                // Runs on the tap-up; the first side in order whose rectangle holds the touch
                // wins.
                drawableClickListener.onClick();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees events only while a listener is set. A listener set mid-gesture misses
        // that gesture's ACTION_DOWN.
        if (drawableClickListener != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
