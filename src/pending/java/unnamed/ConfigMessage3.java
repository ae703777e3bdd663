/*
 * Protobuf lite message with one shared default instance, registered when the class loads.
 * dynamicMethod answers the runtime's requests by their ordinal. It returns the initialized flag,
 * the message schema, a fresh instance, a builder or the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ConfigMessage3 extends GeneratedMessageLite {
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    private int bitField;
    private ConfigDetail detail;

    static {
        ConfigMessage3 ConfigMessage3 = new ConfigMessage3();
        DEFAULT_INSTANCE = ConfigMessage3;
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage3.class, ConfigMessage3);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding 1 and then subtracting it leaves the plain ordinal, so the cases match
        // MethodToInvoke ordinals directly. Ordinal 1 has no case and falls through to default.
        int i = methodToInvoke.ordinal() + 1;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", ""};
                ConfigMessage3 ConfigMessage3 = DEFAULT_INSTANCE;
                return newMessageInfo(ConfigMessage3, "", objArr);
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ConfigMessage3Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Throwing null raises a NullPointerException for any request without a case here,
                // ordinal 1 included.
                throw null;
        }
    }
}
