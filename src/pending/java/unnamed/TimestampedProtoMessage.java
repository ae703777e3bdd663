package unnamed;

public final class TimestampedProtoMessage extends LiteMessageBase {
    private static final TimestampedProtoMessage DEFAULT_INSTANCE;
    private String label;
    private int bitField;
    private long timestampMillis;

    static {
        DEFAULT_INSTANCE = new TimestampedProtoMessage();
        LiteMessageBase.registerDefaultInstance(TimestampedProtoMessage.class, DEFAULT_INSTANCE);
    }

    public TimestampedProtoMessage() {
        label = "";
    }

    /**
     * @noinspection SwitchIntDef
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke, LiteMessageBase arg1) {
        Object[] objectsToInit;
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objectsToInit = new Object[]{
                    "", "", ""
                };
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", objectsToInit);
            case 3:
                return new TimestampedProtoMessage();
            case 4:
                return new MessageBuilder4(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
