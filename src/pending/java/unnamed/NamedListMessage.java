/*
 * Protobuf lite message type holding one string field and one list field. Its dynamicMethod
 * answers the protobuf runtime, selecting a reply by mapping the requested method's ordinal
 * through MethodIndexMap. The replies are a new instance, a builder seeded with the shared default
 * instance, field info, the default instance itself, a lazily built parser, or a byte flag.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf lite message with a string field and a repeated message field.
 */
public final class NamedListMessage extends GeneratedMessageLite {
    public static final int RESERVED;
    private static volatile MessageParser parser;
    private static final NamedListMessage defaultInstance;
    // Accessed reflectively by field name.
    private String zze = "";
    private MessageList zzf = MessageLists.EMPTY;

    static {
        // The default instance is built and registered with GeneratedMessageLite at class load, so
        // the runtime can find it by class.
        RESERVED = 0;
        defaultInstance = new NamedListMessage();
        GeneratedMessageLite.registerDefaultInstance(NamedListMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = methodToInvoke.ordinal() + 1;

        // Adding 1 and then subtracting 1 cancels, so the table is indexed by the plain ordinal.
        // Entries outside 1 to 6 reach the default branch.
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
                return newMessageInfo(defaultInstance, "", objects);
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
                // Double-checked locking. The volatile field makes a parser published by one
                // thread fully visible to others, and the second read inside the lock stops two
                // threads from each creating one.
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
