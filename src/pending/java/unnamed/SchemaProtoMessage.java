/*
 * Lite protobuf message with a nested schema message, a repeated value list and a timing message.
 * Its static block registers one default instance. dynamicMethod answers the runtime's requests
 * for initialization state, schema info, new instances, a ClientSettings builder and that default.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SchemaProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final SchemaProtoMessage DEFAULT_INSTANCE;
    private NestedMessage schema;
    private ImmutableProtoList valueList;
    private int bitField;
    private TimingMessage fieldInfo;

    static {
        DEFAULT_INSTANCE = new SchemaProtoMessage();
        GeneratedMessageLite.registerDefaultInstance(SchemaProtoMessage.class, DEFAULT_INSTANCE);
    }

    public SchemaProtoMessage() {
        // The repeated field starts as the shared empty list, so it is never null on a new
        // message.
        valueList = ProtoListImpl.EMPTY;
    }

    /**
     * @noinspection SwitchIntDef
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // Adding one and subtracting it again leaves the MethodToInvoke ordinal, so the cases
        // follow the library's enum order; ordinals not listed return null.
        int methodToInvoke = toInvoke.ordinal() + 1;
        Object[] objectsToInit;
        switch (methodToInvoke - 1) {
            case 0:
                // Reports the message as always initialized.
                return (byte) 1;
            case 2:
                objectsToInit = new Object[]{
                    "", "", ProtoLargeMessage.class, "", ""
                };
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objectsToInit);
            case 3:
                return new SchemaProtoMessage();
            case 4:
                return new ClientSettings(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }
}
