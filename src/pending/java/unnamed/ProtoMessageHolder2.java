/*
 * Protobuf lite message whose dynamicMethod answers runtime requests by MethodToInvoke ordinal:
 * initialization status, message info, a new mutable instance, a builder or the default instance.
 * A shared default instance is created and registered when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageHolder2 extends GeneratedMessageLite {
    private static final ProtoMessageHolder2 DEFAULT_INSTANCE;

    private int bitFlags;

    private ProtoSubMessage fieldValues;

    private ProtoList2 emptyFields;

    private ProtoList2 fieldsCopy;

    static {
        DEFAULT_INSTANCE = new ProtoMessageHolder2();
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageHolder2.class, DEFAULT_INSTANCE);
    }

    public ProtoMessageHolder2() {
        this.emptyFields = EmptyFieldStorage.EMPTY;
        // Both list fields start out pointing at the same shared empty list.
        this.fieldsCopy = this.emptyFields;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object arg1) {
        int methodToInvokeNumber = methodToInvoke.ordinal() + 1;
        // The +1 and -1 cancel each other, so each case number is the MethodToInvoke ordinal
        // itself.
        switch (methodToInvokeNumber - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                // Ordinal 1 and any ordinal without a case throw a NullPointerException through
                // throw null.
                throw null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", ProtoInfoMessage.class, "", GeneratedLiteMessage.class, "" });
            case 3:
                return new ProtoMessageHolder2();
            case 4:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
