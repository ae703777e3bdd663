/*
 * Message builder that reports the inherited default instance as its default and sends clone() to
 * the parent's clone2().
 */
package unnamed;

public final class ProtoMessage28 extends MessageBuilder6 implements MessageType {
    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoMessage28(GeneratedMessageLite2 generatedMessageLite) {
        super(generatedMessageLite);
    }

    @Override
    public final Object clone() {
        return clone2();
    }
}
