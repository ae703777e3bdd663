/*
 * Protobuf-lite message with eight private fields. The protobuf runtime reaches the message
 * through dynamicMethod, which returns the initialized flag, schema info, new instances, a builder
 * or the shared default instance, depending on the MethodToInvoke ordinal.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class GeneratedSettingsMessage extends GeneratedMessageLite {
    /** 默认实例 */
    private static final GeneratedSettingsMessage DEFAULT_INSTANCE = new GeneratedSettingsMessage();

    private boolean active;
    private int index;
    private int size;
    private boolean visible;
    private boolean enabled;
    private int bitField;
    private int primaryValue;
    private int secondaryValue;

    static {
        // Registration runs once, at class initialization, so that the runtime can look up
        // DEFAULT_INSTANCE by class.
        GeneratedMessageLite.registerDefaultInstance(GeneratedSettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int methodIndex = methodToInvoke.ordinal() + 1;
        // Adding 1 and then subtracting 1 gives back the ordinal, so each case label is a
        // MethodToInvoke ordinal.
        switch (methodIndex - 1) {
            case 0:
                // Ordinal 0 reports the message as already initialized.
                return (byte) 1;
            case 2:
                // Ordinal 2 builds the message info from the default instance, an info string and
                // an object array that holds AppFactories.VARIANT_10 and
                // VideoEffectsDialog.ENUM_VERIFIER among string entries.
                return newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "",
                                "",
                                "",
                                AppFactories.VARIANT_10,
                                "",
                                "",
                                "",
                                VideoEffectsDialog.ENUM_VERIFIER,
                                "",
                                ""
                        }
                );
            case 3:
                return new GeneratedSettingsMessage();
            case 4:
                // The builder starts from the shared default instance.
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
