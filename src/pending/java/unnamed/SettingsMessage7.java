package unnamed;

public final class SettingsMessage7 extends GeneratedMessage2 {
    private static final SettingsMessage7 defaultInstance;
    private int bitField;
    private int mode;
    private int limit;
    private boolean enabled;
    private boolean visible;

    static {
        defaultInstance = new SettingsMessage7();
        GeneratedMessage2.registerDefaultInstance(SettingsMessage7.class, SettingsMessage7.defaultInstance);
    }

    @Override
    public final Object dynamicMethod(final int n) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 3: {
                return new SettingsMessage7();
            }
            case 4: {
                return new DefaultInstanceWrapper(SettingsMessage7.defaultInstance);
            }
            case 5: {
                return SettingsMessage7.defaultInstance;
            }
            case 2: {
                return new MessageSchemaInfo(SettingsMessage7.defaultInstance, "", new Object[] { "", "", PlatformHelper.VARIANT_9, "", CustomBackgroundStore.TYPE_9, "", "" });
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }
}
