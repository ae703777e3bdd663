package unnamed;

public final class SimpleProtoMessage extends LiteProtoMessage {
    private static final SimpleProtoMessage DEFAULT_INSTANCE = new SimpleProtoMessage();
    private int zzb;
    private String zzd = "";

    static {
        LiteProtoMessage.registerDefaultInstance(SimpleProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, LiteProtoMessage arg) {
        switch(method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", ""};
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SimpleProtoMessage();
            }
            case 4: {
                return new ProtoMessageWrapper2(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
