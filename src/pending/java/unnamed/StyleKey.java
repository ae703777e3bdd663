/*
 * Value key copied from a FormError's message and code; equality compares both, and the hash
 * combines them with fixed extra values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public final class StyleKey {
    public final String message;
    public final int code;

    public StyleKey(FormError FormError) {
        message = FormError.message;
        code = FormError.code;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof StyleKey) {
            StyleKey key = (StyleKey) object;
            // The message must be non-null, since equals calls message.equals on it; the TextUtils
            // term compares null with null and is always true.
            return message.equals(key.message) && code == key.code && TextUtils.equals(null, null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(message, code, 0, 0, null);
    }
}
