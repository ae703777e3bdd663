/*
 * Input filter for a TextView that runs inserted text through EmojiCompat once it has loaded.
 * While loading is pending (state 0 or 3), text passes through unchanged and an
 * EmojiTextViewHelper is registered as the init callback. That helper is created lazily and reused
 * on later calls.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiInputFilter implements InputFilter {

    public EmojiTextViewHelper initCallback;
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView textView = this.textView;
        if (textView.isInEditMode()) {
            return source;
        }
        int loadState = EmojiCompat.getInstance().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                // Returns the source untouched when it is the view's own text object being
                // inserted into an empty destination.
                if (dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText()) {
                    return source;
                }
                if (source != null) {
                    int maxEmojiCount = Integer.MAX_VALUE;
                    // Processes the whole source when the range covers it; otherwise only the
                    // start..end slice is processed, and that slice is what gets returned.
                    if (start == 0 && end == source.length()) {
                        return EmojiCompat.getInstance().process(0, source.length(), source, Integer.MAX_VALUE, 0);
                    }
                    return EmojiCompat.getInstance().process(0, (source = source.subSequence(start, end)).length(), source, maxEmojiCount, 0);
                }
                return source;
            }
            // Load states other than 0, 1 and 3 leave text untouched and register no callback.
            if (loadState != 3) {
                return source;
            }
        }
        EmojiCompat emojiCompat = EmojiCompat.getInstance();
        if (this.initCallback == null) {
            this.initCallback = new EmojiTextViewHelper(textView);
        }
        emojiCompat.registerInitCallback(this.initCallback);
        return source;
    }
}
