/*
 * Builder bound to a default message: getDefaultInstanceForType returns the inherited
 * defaultInstance field, and clone returns the result of cloneBuilder.
 */
package unnamed;

public final class MessageBuilder5 extends MessageBuilder6 implements MessageType {
    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public MessageBuilder5(GeneratedMessageLite2 defaultInstance) {
        super(defaultInstance);
    }
}
