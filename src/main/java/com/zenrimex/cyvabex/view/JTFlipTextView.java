package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A countdown digit: a new text can flip in over the old one. */
public class JTFlipTextView extends AppCompatTextView {

    /**
     * Each half of the flip takes this long, so a whole flip lasts 300 ms.
     */
    private static final long HALF_FLIP_MS = 150L;

    public JTFlipTextView(Context context) {
        super(context);
    }

    public JTFlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text; with animate it flips out the old text and flips in the new one. The same
     * text again changes nothing.
     */
    public static void setFlipText(JTFlipTextView view, String text, Boolean animate) {
        if (TextUtils.equals(view.getText(), text)) {
            return;
        }
        if (animate == null || !animate) {
            view.setText(text);
            return;
        }
        // Cancelling stops a running flip's end action from setting an older text after this one.
        view.animate().cancel();
        view.animate().rotationX(90f).setDuration(HALF_FLIP_MS).withEndAction(() -> {
            view.setText(text);
            // The new text starts edge-on from the other side, so it turns into view instead of
            // going on turning away.
            view.setRotationX(-90f);
            view.animate().rotationX(0f).setDuration(HALF_FLIP_MS).start();
        }).start();
    }
}
