/*
 * Protobuf lite message holding a name, two long times and a RecordConfig, with one shared default
 * instance built in the static block.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoRecord extends GeneratedMessageLite {

    private static final ProtoRecord DEFAULT_INSTANCE;
    private int bitField0_;
    private String name_ = "";
    private long firstTime_;
    private long lastTime_;
    private RecordConfig config_;

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        g(ProtoRecord.class, protoRecord);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = methodToInvoke.ordinal() + 1;
        // The switch is on the ordinal itself, since i - 1 undoes the + 1. Ordinal 0 returns byte
        // 1, 2 the message info, 3 a new ProtoRecord, 4 a ProtoMessageWrapper2 around the default
        // and 5 the default itself. Ordinal 1 and any ordinal past 5 throw a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoMessageWrapper2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
