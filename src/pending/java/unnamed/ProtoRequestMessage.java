package unnamed;

public final class ProtoRequestMessage extends GeneratedMessage2 {
    private static final ProtoRequestMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoRequestMessage();
        GeneratedMessage2.registerDefaultInstance(ProtoRequestMessage.class, DEFAULT_INSTANCE);
    }

    private int flags;
    private RequestHeader header;
    private RequestPayload payload;

    // Answers the runtime's numbered requests: initialization flag, message info, new instance, builder, default instance
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return new ProtoRequestMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
