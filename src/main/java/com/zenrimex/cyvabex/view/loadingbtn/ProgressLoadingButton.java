package com.zenrimex.cyvabex.view.loadingbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * A button that, while loading, hides its text and icons behind a spinning progress circle and
 * takes no clicks.
 */
public class ProgressLoadingButton extends VectorCompatTextView {

    private final CircularProgressDrawable progress;
    private boolean loading;

    public ProgressLoadingButton(Context context) {
        this(context, null);
    }

    public ProgressLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        // The callback, with verifyDrawable, lets the drawable's animation frames redraw this
        // view.
        progress.setCallback(this);
        setGravity(android.view.Gravity.CENTER);
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        // Repeated starts do nothing, so the colour is taken only on the first one.
        if (loading) return;
        loading = true;
        // The spinner takes the text colour at start; a later text colour change shows only after
        // a restart.
        progress.setColorSchemeColors(getCurrentTextColor());
        progress.start();
        invalidate();
    }

    public void stopLoading() {
        if (!loading) return;
        loading = false;
        progress.stop();
        invalidate();
    }

    @Override
    public boolean performClick() {
        // While loading, clicks are swallowed and report false.
        return !loading && super.performClick();
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == progress || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loading) {
            super.onDraw(canvas);
            return;
        }
        // Side of the largest square inside the padding. Example: 200x48 with 8px padding gives
        // 32, stroke max(2, 2.67) and radius 10.67.
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        progress.setStrokeWidth(Math.max(2f, size / 12f));
        progress.setCenterRadius(size / 3f);
        // Centred on the whole view, not on the padded area.
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        progress.setBounds(left, top, left + size, top + size);
        progress.draw(canvas);
    }
}
