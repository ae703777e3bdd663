package unnamed;

public final class NamedMessage extends GeneratedMessage2 {
    private static final NamedMessage defaultInstance;
    private int bitField;
    private String name = "";

    static {
        defaultInstance = new NamedMessage();
        GeneratedMessage2.registerDefaultInstance(NamedMessage.class, NamedMessage.defaultInstance);
    }

    @Override
    public final Object dynamicMethod(final int n) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 3: {
                return new NamedMessage();
            }
            case 4: {
                return new NamedMessageBuilder(NamedMessage.defaultInstance);
            }
            case 5: {
                return NamedMessage.defaultInstance;
            }
            case 2: {
                return new MessageSchemaInfo(NamedMessage.defaultInstance, "", new Object[] { "", "" });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }

    public static void clearName(final NamedMessage namedMessage) {
        namedMessage.bitField |= 0x1;
        namedMessage.name = "";
    }

    public static NamedMessageBuilder newBuilder() {
        return (NamedMessageBuilder)NamedMessage.defaultInstance.createBuilder();
    }
}
