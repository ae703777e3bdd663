package unnamed;

public final class DoubleValueMessage extends ProtoLiteMessage {
    private static final DoubleValueMessage DEFAULT_INSTANCE = new DoubleValueMessage();
    private int bitField0_;
    private double value_;
    private int valueType_;
    private int valueUnit_;

    static {
        ProtoLiteMessage.registerDefaultInstance(DoubleValueMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoLiteMessage object) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objArr = {"", "", "", AppHelpers.DEFAULT_VALUE, "", PlatformHelper.ENUM_VERIFIER};
                DoubleValueMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfoData(defaultInstance, "", objArr);
            }
            case 3:
                return new DoubleValueMessage();
            case 4:
                return new DoubleValueMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
