/*
 * Protobuf lite message with no fields. dynamicMethod serves the runtime's requests, and the
 * default instance is registered once at class load.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage2 extends GeneratedMessageLite {

    private static final SettingsMessage2 defaultInstance;

    static {
        defaultInstance = new SettingsMessage2();
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one leaves the ordinal, where 0 is the init flag, 2
        // message info, 3 a new instance, 4 a default-instance wrapper and 5 the default instance;
        // ordinals 1 and 6 reach default and throw.
        int method = methodToInvoke.ordinal() + 1;
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                return newMessageInfo(SettingsMessage2.defaultInstance, "", null);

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
