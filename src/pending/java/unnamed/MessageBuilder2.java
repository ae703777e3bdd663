/*
 * A concrete builder over a GeneratedMessageLite2 that routes clone to clone2 and returns the
 * inherited defaultInstance as its default instance.
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilder6 implements MessageType {
    public MessageBuilder2(GeneratedMessageLite2 generatedMessageLite) {
        super(generatedMessageLite);
    }

    @Override
    public final Object clone() {
        return clone2();
    }

    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return defaultInstance;
    }
}
