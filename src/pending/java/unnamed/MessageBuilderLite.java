/*
 * Builder tied to a default message instance; it reports that instance as its type's default and
 * clones through the inherited clone2.
 */
package unnamed;

public final class MessageBuilderLite extends MessageBuilder6 implements MessageType {
    public MessageBuilderLite(GeneratedMessageLite2 defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return clone2();
    }
}
