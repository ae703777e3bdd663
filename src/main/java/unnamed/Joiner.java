/*
 * Builds one string by placing a separator between the text forms of a list's elements, and offers
 * a helper that always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.List;

public abstract class Joiner {
    public static String join(String sep, List tokens) {
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int n = tokens.size();
        int appended = 0;
        for (int i = 0; i < n; i++) {
            Object token = tokens.get(i);
            appended++;
            // Counting starts at one for the first element, so the separator goes before every
            // later element; an empty list gives an empty string.
            if (appended > 1) {
                sb.append((CharSequence) sep);
            }
            // Null takes the CharSequence path, which StringBuilder writes as "null", so toString
            // is never called on null; join(", ", [1, 'a', null]) gives "1, a, null".
            boolean isSeq = (token == null) || (token instanceof CharSequence);
            if (isSeq) {
                sb.append((CharSequence) token);
            } else if (token instanceof Character) {
                sb.append(((Character) token).charValue());
            } else {
                sb.append((CharSequence) token.toString());
            }
        }
        sb.append((CharSequence) "");
        return sb.toString();
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
