package unnamed;

public final class TextPairMessage extends b5e implements tce {
    private static final TextPairMessage defaultInstance;
    private int bitField;
    private String label = "";
    private String value = "";

    static {
        TextPairMessage defaultInstance2 = new TextPairMessage();
        defaultInstance = defaultInstance2;
        b5e.g(TextPairMessage.class, defaultInstance2);
    }

    @Override
    public final Object l(int method, b5e message) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageInfoData(defaultInstance, "", new Object[] { "", "", "" });
            case 3:
                return new TextPairMessage();
            case 4:
                return new ClientSettings(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }
}
