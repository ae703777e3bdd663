/*
 * Replacement for androidx.emoji (EmojiCompat widgets), which is not served: a text view that
 * shows its text, emoji included, with the system's emoji font.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the androidx.emoji view, which passes its text through EmojiCompat, this stub adds
 * nothing to AppCompatTextView.
 */
public class EmojiAppCompatTextView extends androidx.appcompat.widget.AppCompatTextView {
    public EmojiAppCompatTextView(Context context) {
        super(context);
    }

    public EmojiAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
