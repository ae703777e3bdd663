package unnamed;

public final class ProtobufMessage extends GeneratedMessage2 {
    private static final ProtobufMessage DEFAULT_INSTANCE = new ProtobufMessage();
    private int bitField0;
    private SubMessage subMessage;
    private ExtraMessage extraMessage;

    static {
        GeneratedMessage2.registerDefaultInstance(ProtobufMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", ""};
                ProtobufMessage messageLite = DEFAULT_INSTANCE;
                return new MessageInfoData(messageLite, "", objects);
            case 4:
                return new ProtobufMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
