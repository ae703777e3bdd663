package unnamed;

public final class ConfigMessage3 extends GeneratedMessage2 {
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    private int bitField;
    private ConfigDetail detail;

    static {
        ConfigMessage3 ConfigMessage3 = new ConfigMessage3();
        DEFAULT_INSTANCE = ConfigMessage3;
        GeneratedMessage2.registerDefaultInstance(ConfigMessage3.class, ConfigMessage3);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", ""};
                ConfigMessage3 ConfigMessage3 = DEFAULT_INSTANCE;
                return new RawMessageInfo3(ConfigMessage3, "", objArr);
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ConfigMessage3Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
