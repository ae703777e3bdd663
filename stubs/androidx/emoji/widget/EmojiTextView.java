/*
 * Replacement for androidx.emoji (EmojiCompat widgets), which is not served: a text view that
 * shows its text, emoji included, with the system's emoji font.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the androidx.emoji view, which processes its text through EmojiCompat, this stub is a
 * plain TextView.
 */
public class EmojiTextView extends android.widget.TextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
