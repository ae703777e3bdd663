/*
 * Message builder that passes its message straight to the parent builder.
 */
package unnamed;

public final class ScopedDelegate extends AbstractMessageBuilder {
    public ScopedDelegate(Message message) {
        super(message);
    }
}
