/*
 * Protobuf-lite style message type with a name, a version and a nested settings payload; it
 * registers its default instance when the class loads. dynamicMethod answers requests by number: 1
 * gives the byte 1, 3 the schema info, 4 a new instance, 5 a builder and 6 the default instance.
 */
package unnamed;

public final class SettingsProto3 extends BuilderParent {
    private static final SettingsProto3 DEFAULT_INSTANCE;
    private int bitField;
    private SettingsPayload settings;

    private String name = "";
    private String version = "";

    static {
        SettingsProto3 settings3 = new SettingsProto3();
        DEFAULT_INSTANCE = settings3;
        BuilderParent.registerDefaultInstance(SettingsProto3.class, settings3);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new SettingsProto3();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other number, including 2, reaches throw null and raises
                // NullPointerException.
                throw null;
        }
    }
}
