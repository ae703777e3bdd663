package unnamed;

public final class ProtoMessage22 extends GeneratedMessage {

    private static final ProtoMessage22 DEFAULT_INSTANCE;

    private int bitField0_;

    private int filename_;

    static {
        ProtoMessage22 defaultInstance = new ProtoMessage22();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefault(ProtoMessage22.class, defaultInstance);
    }

    @Override
    public final Object handleMethod(int method, GeneratedMessage arg) {
        Object obj;
        switch (method - 1) {
            case 0:
                obj = (byte) 1;
                break;
            case 1:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", PollParentalHelper.arrangementEight};
                obj = new RawMessageInfo4(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                obj = new ProtoMessage22();
                break;
            case 4:
                obj = new MessageBuilder4(DEFAULT_INSTANCE);
                break;
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            default:
                throw null;
        }

        return obj;
    }
}
