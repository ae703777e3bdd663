package unnamed;

/**
 * Protobuf lite message with a string field and a repeated message field.
 */
public final class NamedListMessage extends LiteMessage {
    public static final int RESERVED;
    private static volatile MessageParser parser;
    private static final NamedListMessage defaultInstance;
    // Accessed reflectively by field name.
    private String zze = "";
    private MessageList zzf = MessageLists.EMPTY;

    static {
        RESERVED = 0;
        defaultInstance = new NamedListMessage();
        LiteMessage.registerDefault(NamedListMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i) {

        switch (MethodIndexMap.ordinals[i - 1]) {
            /*
             * Creates a new instance.
             */
            case 1:
                return new NamedListMessage();

            /*
             * Creates a builder.
             */
            case 2:
                return new NamedListMessageBuilder(defaultInstance);

            /*
             * Returns the message info.
             */
            case 3: {
                Object[] objects = {"", "", ListItemMessage.class};
                return new MessageInfo(defaultInstance, "", objects);
            }

            /*
             * Returns the default instance.
             */
            case 4:
                return defaultInstance;

            /*
             * Returns the parser, created lazily.
             */
            case 5: {
                MessageParser p = parser;
                if (p == null) {
                    synchronized (NamedListMessage.class) {
                        p = parser;
                        if (p == null) {
                            p = new DefaultMessageParser();
                            parser = p;
                        }
                    }
                }
                return p;
            }

            case 6:
                return (byte) 1;

            default:
                throw null;
        }
    }
}
