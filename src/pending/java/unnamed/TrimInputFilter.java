/*
 * InputFilter that returns the whole source text with every match of the whitespace pattern
 * removed, then trimmed of leading and trailing characters with codes at or below 32; the start,
 * end, destination and range arguments are not used.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import kotlin.jvm.internal.Intrinsics;

public final class TrimInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        String replaceAll = PredicateTags.whitespace.matcher(charSequence).replaceAll("");
        replaceAll.getClass();
        int length = replaceAll.length() - 1;
        int i5 = 0;
        boolean z = false;
        while (i5 <= length) {
            // Two-pointer trim: i5 first moves forward past blank characters, then once a
            // non-blank is found, length moves backward. For " ab ", i5 ends at 1 and length at 2,
            // which gives "ab".
            boolean z2 = Intrinsics.compare(replaceAll.charAt(!z ? i5 : length), 32) <= 0;
            if (!z) {
                if (!z2) {
                    z = true;
                } else {
                    i5++;
                }
            } else if (!z2) {
                break;
            } else {
                length--;
            }
        }
        // For an all-blank string, i5 ends one past length, so subSequence(i5, i5) returns the
        // empty string.
        return replaceAll.subSequence(i5, length + 1).toString();
    }
}
