/*
 * Concrete builder over MessageBuilder6 for c44 messages: clone delegates to cloneBuilder and
 * getDefaultInstanceForType returns the default instance passed to the constructor.
 */
package unnamed;

public final class MessageBuilderImpl extends MessageBuilder6 implements MessageType  {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final c44 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public MessageBuilderImpl(c44 defaultInstance) {
        super(defaultInstance);
    }
}
