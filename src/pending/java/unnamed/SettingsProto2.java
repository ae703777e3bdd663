/*
 * Protobuf-lite message with three private fields whose default instance is created and registered
 * with GeneratedMessageLite at class load. dynamicMethod answers by the ordinal of MethodToInvoke:
 * 0 returns 1, 2 builds message info, 3 a new instance, 4 a ProtoValue wrapping the default, 5 the
 * default instance, and any other ordinal null.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SettingsProto2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final SettingsProto2 DEFAULT_INSTANCE;
    private int bitFlags;
    private boolean enabled;
    private boolean active;

    static {
        SettingsProto2 instance = new SettingsProto2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SettingsProto2.class, instance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // Adding and then subtracting 1 cancels out, so ordinal always equals toInvoke.ordinal().
        int methodToInvoke = toInvoke.ordinal() + 1;
        int ordinal = methodToInvoke - 1;
        if (ordinal == 0) {
            return (byte) 1;
        } else if (ordinal == 2) {
            Object[] objects = {"", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        } else if (ordinal == 3) {
            return new SettingsProto2();
        } else {
            if (ordinal == 4) {
                return new ProtoValue(25, DEFAULT_INSTANCE);
            } else {
                if (ordinal != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        }
    }
}
