/*
 * Protobuf-lite message with two int fields, level and mode, whose presence is tracked in
 * bitField0_. The single default instance is registered with the protobuf runtime when the class
 * loads. dynamicMethod answers the runtime's requests for the initialization state, schema info,
 * new instances, builders and the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage25 extends GeneratedMessageLite {
    private static final ProtoMessage25 DEFAULT_INSTANCE = new ProtoMessage25();
    private int bitField0_;
    private int level_;
    private int mode_;

    public static ProtoMessage25Builder newBuilder() {
        return (ProtoMessage25Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage25.class, DEFAULT_INSTANCE);
    }

    public final void setLevel(int i) {
        // Bit 2 marks level as set, and bit 1 marks mode.
        this.bitField0_ |= 2;
        this.level_ = i;
    }

    public final void setMode(int i) {
        // Stores one less than the argument, so setMode(1) writes 0.
        this.mode_ = i - 1;
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding 1 and subtracting it again maps each case back to the MethodToInvoke ordinal.
        int i = methodToInvoke.ordinal() + 1;
        switch (i - 1) {
            case 0:
                // Reports the message as always initialized.
                return (byte) 1;
            case 2:
                // The schema object list includes the enum verifier for mode.
                Object[] objArr = {"", "", EnumVerifiers.MODE, ""};
                ProtoMessage25 protoMessage25 = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(protoMessage25, "", objArr);
            case 3:
                return new ProtoMessage25();
            case 4:
                return new ProtoMessage25Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
