package unnamed;

public final class SettingsMessage2 extends GeneratedMessage2 {

    private static final SettingsMessage2 defaultInstance;

    static {
        defaultInstance = new SettingsMessage2();
        GeneratedMessage2.registerDefaultInstance(SettingsMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(final int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                return new RawMessageInfo3(SettingsMessage2.defaultInstance, "", null);

            case 3:
                return new SettingsMessage2();

            case 4:
                return new DefaultInstanceWrapper(SettingsMessage2.defaultInstance);

            case 5:
                return SettingsMessage2.defaultInstance;

            default:
                throw null;
        }
    }
}
