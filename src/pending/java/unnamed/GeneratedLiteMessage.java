package unnamed;

public final class GeneratedLiteMessage extends LiteMessageBase {
    private static final GeneratedLiteMessage DEFAULT_INSTANCE;
    private int bitField;
    private int requestCount;
    private NestedMessage payload;
    private int sizeLimit;

    static {
        GeneratedLiteMessage defaultInstance = new GeneratedLiteMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefaultInstance(GeneratedLiteMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int i, LiteMessageBase message) {
        int op = i - 1;
        if (op != 0) {
            if (op == 2) {
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", new Object[]{"", "", DebugLogger.enumVerifier, "", ""});
            }
            if (op != 3) {
                if (op != 4) {
                    if (op != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new MessageBuilder4(DEFAULT_INSTANCE);
            }
            return new GeneratedLiteMessage();
        }
        return (byte) 1;
    }
}
