/*
 * Protobuf lite message with four list fields, each starting as the shared EmptyFieldStorage.EMPTY
 * instance. dynamicMethod answers the GeneratedMessageLite runtime by the ordinal of
 * MethodToInvoke. It returns the initialization state, a new instance, a builder, the default
 * instance, or the message info that describes the fields to the runtime.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoSchemaMessage extends GeneratedMessageLite {
    /**
     * Created and registered with GeneratedMessageLite in the static block, so the runtime can
     * look up the default instance by class.
     */
    private static final ProtoSchemaMessage DEFAULT_INSTANCE;

    static {
        ProtoSchemaMessage defaultInstance = new ProtoSchemaMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoSchemaMessage.class, defaultInstance);
    }

    private ProtoList2 firstValue;
    private ProtoList2 secondValue;
    private ProtoList2 thirdValue;
    private ProtoList2 fourthValue;

    public ProtoSchemaMessage() {
        ProtoList2 emptyList = EmptyFieldStorage.EMPTY;
        firstValue = emptyList;
        secondValue = emptyList;
        thirdValue = emptyList;
        fourthValue = emptyList;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one leaves the ordinal unchanged, so the case labels
        // match ordinals directly.
        int operation = methodToInvoke.ordinal() + 1;
        int method = operation - 1;
        switch (method) {
            case 0:
                // Returning 1 reports the message as always initialized.
                return (byte) 1;
            case 3:
                return new ProtoSchemaMessage();
            case 4:
                return new MessageBuilder4(DEFAULT_INSTANCE);
            case 5:
                // Returns the single registered instance, not a copy.
                return DEFAULT_INSTANCE;
            case 2:
                Object[] objects = {"", ProtoSchemaMessage2.class, "", ProtoSchemaMessage6.class, "", ProtoSchemaMessage2.class, "", ProtoSchemaMessage6.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            default:
                throw null;
        }
    }
}
