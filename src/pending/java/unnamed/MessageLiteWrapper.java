/*
 * A builder whose clone delegates to clone2 and whose default instance is the inherited
 * defaultInstance field.
 */
package unnamed;

public final class MessageLiteWrapper extends MessageBuilder6 implements MessageType {

    @Override
    public final Object clone() {
        return clone2();
    }

    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public MessageLiteWrapper(GeneratedMessageLite2 generatedMessageLite) {
        super(generatedMessageLite);
    }
}
