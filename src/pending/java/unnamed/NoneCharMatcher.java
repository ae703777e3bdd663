/*
 * Character matcher that rejects every character, with one shared instance described as
 * CharMatcher.none().
 */
package unnamed;

public final class NoneCharMatcher extends CharMatcherBase {
    public static final NoneCharMatcher INSTANCE;
    public final String description;

    public NoneCharMatcher(String description) {
        this.description = description;
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }

    @Override
    public final String toString() {
        // Returns the description given at construction unchanged.
        return this.description;
    }

    static {
        NoneCharMatcher output = new NoneCharMatcher("CharMatcher.none()");
        INSTANCE = output;
    }
}
