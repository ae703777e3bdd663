/*
 * Message builder whose default instance is the one passed to its constructor, and whose clone
 * delegates to cloneBuilder.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilder6
        implements
        MessageType {

    public ProtoBuilder(GeneratedMessageLite2 defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final GeneratedMessageLite2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
