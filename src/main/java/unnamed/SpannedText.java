/*
 * Holds a start offset together with a SpannableStringBuilder; both fields are final and set once.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class SpannedText {

    public final int start;
    public final SpannableStringBuilder text;

    public SpannedText(int start, SpannableStringBuilder text) {
        this.start = start;
        this.text = text;
    }
}
