/*
 * Message builder that only passes its parent to GeneratedMessageBuilder.
 */
package unnamed;

public final class ForwardingWrapper extends GeneratedMessageBuilder {
    public ForwardingWrapper(BuilderOwner parent) {
        super(parent);
    }
}
