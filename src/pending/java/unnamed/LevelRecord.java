/*
 * Protobuf-lite message with three int fields. The runtime calls dynamicMethod with an operation
 * and gets back the initialized flag, the message schema, a new message, a builder or the shared
 * default instance. The static block creates and registers that default instance when the class
 * loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class LevelRecord extends GeneratedMessageLite {
    private static final LevelRecord DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one leaves the ordinal unchanged, so each case number is
        // the operation's ordinal.
        int operation = methodToInvoke.ordinal() + 1;
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", MultiTypeHelper.TYPE_8, "", TalkiePodsController.TYPE_7});
            case 3:
                return new LevelRecord();
            case 4:
                return new LevelRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        LevelRecord record = new LevelRecord();
        DEFAULT_INSTANCE = record;
        GeneratedMessageLite.registerDefaultInstance(LevelRecord.class, record);
    }
}
