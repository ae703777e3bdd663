/*
 * Builder for a GeneratedMessageLite2 message type: clone copies through cloneBuilder, and
 * getDefaultInstanceForType returns the defaultInstance given to the superclass constructor.
 */
package unnamed;

public final class ProtoMessageImpl extends MessageBuilder6 implements MessageType {
    public ProtoMessageImpl(GeneratedMessageLite2 defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }

    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return this.defaultInstance;
    }
}
