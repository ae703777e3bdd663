/*
 * Measures a string with a shared TextPaint and caches its width and height until the cache is
 * marked dirty. setTextAppearance loads a new appearance into the paint and marks the cache dirty.
 * It then notifies the weakly held view so the view can resize and redraw.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextDrawableHelper {

    public TextAppearance textAppearance;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final TextPaint textPaint = new TextPaint(1);
    public final TextAppearanceCallback textAppearanceCallback = new TextAppearanceCallback(this, 1);
    public float textWidth;
    public float textHeight;
    public boolean textWidthDirty = true;
    /**
     * The weak reference lets the view be collected; every use checks for null.
     */
    public WeakReference<DrawableStateView> viewRef = new WeakReference<>(null);

    public TextDrawableHelper(DrawableStateView drawableStateView) {
        this.viewRef = new WeakReference<>(drawableStateView);
    }

    public final void updateTextWidth(String str) {
        // A null string gives 0 for both values; the height is the ascent's magnitude, because
        // font ascent is negative.
        this.textWidth = str == null ? 0.0f : this.textPaint.measureText((CharSequence) str, 0, str.length());
        this.textHeight = str == null ? 0.0f : Math.abs(this.textPaint.getFontMetrics().ascent);
        this.textWidthDirty = false;
    }

    public final float getTextWidth(String str) {
        // The cache ignores the argument: after getTextWidth("ab"), a call with "abcd" still
        // returns the width of "ab". Callers must set textWidthDirty whenever the text changes.
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        updateTextWidth(str);
        return this.textWidth;
    }

    public final void setTextAppearance(TextAppearance textAppearance, Context context) {
        // Passing the same appearance object again does nothing, not even a view notification.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            // A null appearance leaves the paint and the cache as they are, but the view is still
            // notified below.
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, this.textPaint, this.textAppearanceCallback);
                DrawableStateView drawableStateView = viewRef.get();
                if (drawableStateView != null) {
                    // The view's drawable state is copied before updateDrawState, so any
                    // state-dependent colours use the current state.
                    this.textPaint.drawableState = drawableStateView.getState();
                }
                textAppearance.updateDrawState(context, this.textPaint, this.textAppearanceCallback);
                this.textWidthDirty = true;
            }
            DrawableStateView drawableStateView2 = viewRef.get();
            if (drawableStateView2 != null) {
                drawableStateView2.onTextSizeChange();
                drawableStateView2.onStateChange(drawableStateView2.getState());
            }
        }
    }
}
