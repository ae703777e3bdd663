/*
 * Throwable that carries a tag, checked non-null before storing, alongside its message.
 */
package unnamed;

public class NamedThrowable extends ThrowableBase {
    public final String tag;

    public NamedThrowable(String tag, String message) {
        super(message);
        Preconditions.checkNotNull(tag);
        this.tag = tag;
    }
}
