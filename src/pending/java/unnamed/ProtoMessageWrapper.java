/*
 * Message builder over a GeneratedMessageLite; clone returns copy(), and the default instance
 * comes from the inherited defaultInstance field.
 */
package unnamed;

public final class ProtoMessageWrapper extends MessageBuilder6
    implements MessageType
{

    @Override
    public final Object clone()
    {
        return copy();
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public ProtoMessageWrapper( GeneratedMessageLite generatedmessagelite )
    {
        super( generatedmessagelite );
    }
}
