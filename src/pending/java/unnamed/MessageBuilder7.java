/*
 * Builder whose mergeFrom calls ensureMutable, then merges a CodedInput into its held message
 * through ProtoMessage.mergeFromInput.
 */
package unnamed;

public final class MessageBuilder7 extends AbstractMessageBuilder {
    public final void mergeFrom(CodedInput codedInput) {
        ensureMutable();
        ProtoMessage.mergeFromInput((ProtoMessage) this.message, codedInput);
    }

    public MessageBuilder7(BuilderParent builderParent) {
        super(builderParent);
    }
}
