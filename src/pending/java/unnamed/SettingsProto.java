package unnamed;

public final class SettingsProto extends ProtoMessageBase {
    private static final SettingsProto DEFAULT_INSTANCE;
    // Read and written by the proto runtime through reflection on the field names
    private int zzd;
    private int zze;
    private String zzf = "";

    static {
        SettingsProto protoMessage = new SettingsProto();
        DEFAULT_INSTANCE = protoMessage;
        ProtoMessageBase.registerDefaultInstance(SettingsProto.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int i) {
        i -= 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            Object[] newDynamicMethodFields = {"", "", EnumVerifiers.verifier, ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", newDynamicMethodFields);
        }
        if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ProtoBuilder(DEFAULT_INSTANCE);
        }
        return new SettingsProto();
    }
}
