/*
 * Protobuf-lite message with a label and a repeated list of ProtoItem, registered with one shared
 * default instance when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage2 extends GeneratedMessageLite implements ProtoMessageLike {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int bitField;
    private String label = "";
    private ImmutableProtoList items = ArrayProtoList.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object arg1) {
        // Adding one and subtracting it again leaves the plain ordinal as the case value. Ordinal
        // 0 returns 1 as a byte, 2 the message info naming ProtoItem for the list, 3 a new empty
        // message, 4 a parser over the default instance, 5 the default instance, and any other
        // ordinal null.
        int kind = methodToInvoke.ordinal() + 1;
        switch (kind - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new ProtoMessage2();
            case 2:
                return new MessageInfoSpec(DEFAULT_INSTANCE, "",
                        new Object[]{"", "", "", ProtoItem.class});
            case 4:
                return new DefaultInstanceParser(22, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
