/*
 * A protobuf-lite message that holds one immutable list. dynamicMethod answers the runtime's
 * requests by their MethodToInvoke ordinal.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage8 extends GeneratedMessageLite implements LiteMessageOrBuilder {
    private ImmutableProtoList value;
    private ImmutableProtoList emptyValue = ProtoLists.EMPTY;

    /**
     * Built before the static block runs, so the instance registered there already exists.
     */
    private static final ProtoMessage8 DEFAULT_INSTANCE = new ProtoMessage8();

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage8.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage8() {
        // Field initializers run before this body, so value gets the shared empty list and is
        // never null.
        this.value = emptyValue;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object arg1) {
        // Adding 1 and then subtracting 1 leaves the ordinal, so the cases follow the order of
        // MethodToInvoke.
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                // Ordinal 0 is the memoized is-initialized query. Answering 1 marks the message as
                // initialized.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fieldInfos = {"", ProtoEntry.class, "", ProtoEntry.class};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fieldInfos);
            case 3:
                return new ProtoMessage8();
            case 4:
                return new ClientSettings(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }

        return null;
    }
}
