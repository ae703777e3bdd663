/*
 * Final subclass that passes the text and pattern unchanged to TextMatcherBase.
 */
package unnamed;

public final class TextMatcher extends TextMatcherBase {

    public TextMatcher(CharSequence charSequence, String pattern) {
        super(charSequence, pattern);
    }
}
