/*
 * Concrete builder over MessageBuilder6: its default instance is the inherited defaultInstance
 * field and clone delegates to clone2.
 */
package unnamed;

public final class MessageBuilder9 extends MessageBuilder6 implements MessageType {

    @Override
    public final LiteMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return clone2();
    }

    public MessageBuilder9(LiteMessage messageLite) {
        super(messageLite);
    }
}
