/*
 * ImageView that keeps a checked flag and adds a checked entry to its drawable state, so
 * state-list drawables can show it.
 */
package com.yandex.zenkit.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CheckableImageView extends ImageView implements Checkable {
    /**
     * The one state merged into the drawable state while the view is checked.
     */
    private static final int[] checkedStateSet = new int[]{16842912};
    private boolean checked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only on a real change, so repeated calls with the same
        // value cost nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for the single checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            CheckableImageView.mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }
}
