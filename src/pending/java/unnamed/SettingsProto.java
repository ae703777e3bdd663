/*
 * Protobuf-lite message with two int fields and a string field. It registers one shared default
 * instance when the class loads. dynamicMethod answers the runtime by MethodToInvoke ordinal with
 * an initialization flag, message info, a new instance, a builder or the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsProto extends GeneratedMessageLite {
    private static final SettingsProto DEFAULT_INSTANCE;
    // Read and written by the proto runtime through reflection on the field names
    private int zzd;
    private int zze;
    private String zzf = "";

    static {
        SettingsProto protoMessage = new SettingsProto();
        DEFAULT_INSTANCE = protoMessage;
        // Registration lets the runtime find this class's default instance before any parse or
        // build.
        GeneratedMessageLite.registerDefaultInstance(SettingsProto.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // i ends up equal to the ordinal, because the +1 and -1 cancel.
        int i = methodToInvoke.ordinal() + 1;
        i -= 1;
        if (i == 0) {
            // Ordinal 0 asks for the memoized initialization state; returning 1 reports the
            // message as initialized.
            return (byte) 1;
        }
        if (i == 2) {
            Object[] newDynamicMethodFields = {"", "", EnumVerifiers.verifier, ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", newDynamicMethodFields);
        }
        // Ordinal 3 yields a fresh mutable instance, 4 a builder over the default instance, and 5
        // the shared default itself.
        if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ProtoBuilder(DEFAULT_INSTANCE);
        }
        return new SettingsProto();
    }
}
